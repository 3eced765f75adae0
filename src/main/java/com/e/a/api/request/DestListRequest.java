/*
 * Calls resourcecenter.getDestList; the constructor puts nothing into params, and parseData hands
 * the reply data to parseResponse for decoding.
 */
package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.app.sdk.api.model.CityListResp;

import org.json.JSONObject;

/**
 * Parameterless request whose reply is parsed as a CityListResp (kept as sent).
 */
public class DestListRequest extends BaseRequest<CityListResp> {
    public DestListRequest() {
        super("resourcecenter.getDestList", 0);
    }

    public int getApiCode() {
        return ApiCode.DEFAULT;
    }

    @Override
    protected CityListResp parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected CityListResp parseResponse(JSONObject data) {
        CityListResp o = null;

        try {
            o = CityListResp.deserialize(data);
        } catch (Exception e) {
            // Exceptions from CityListResp.deserialize are logged and swallowed, so a malformed
            // reply yields null rather than an error.
            LOG.error(e, "Api_RESOURCECENTER_CityList deserialize failed.");
        }
        return o;
    }
}
