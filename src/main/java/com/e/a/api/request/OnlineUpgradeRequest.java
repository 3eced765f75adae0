/*
 * Calls resourcecenter.getOnlineUpgrade without parameters and decodes the reply as OnlineUpgrade;
 * parseData delegates to parseResponse.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.sdk.api.model.OnlineUpgrade;

import org.json.JSONObject;

public class OnlineUpgradeRequest extends BaseRequest<OnlineUpgrade> {
    public OnlineUpgradeRequest() {
        super("resourcecenter.getOnlineUpgrade", 0);
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected OnlineUpgrade parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected OnlineUpgrade parseResponse(JSONObject data) {
        OnlineUpgrade o = null;

        try {
            o = OnlineUpgrade.deserialize(data);
        } catch (Exception e) {
            // Exceptions from OnlineUpgrade.deserialize are logged and swallowed, so a bad reply
            // yields null.
            LOG.error(e, "Api_RESOURCECENTER_OnlineUpgrade deserialize failed.");
        }
        return o;
    }
}
