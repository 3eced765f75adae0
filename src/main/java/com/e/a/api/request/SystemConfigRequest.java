/*
 * Fetches system configuration from resourcecenter.getSystemConfig without parameters and decodes
 * it as SystemConfig via parseData and parseResponse.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.sdk.api.model.SystemConfig;

import org.json.JSONObject;

public class SystemConfigRequest extends BaseRequest<SystemConfig> {
    public SystemConfigRequest() {
        super("resourcecenter.getSystemConfig", 0);
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected SystemConfig parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected SystemConfig parseResponse(JSONObject data) {
        SystemConfig o = null;

        try {
            o = SystemConfig.deserialize(data);
        } catch (Exception e) {
            // A failed decode is only logged, leaving the caller with null.
            LOG.error(e, "Api_RESOURCECENTER_SystemConfig deserialize failed.");
        }
        return o;
    }
}
