package com.e.a.api.request;

import com.app.net.BaseRequest;
import com.shop.api.model.CityList;

import org.json.JSONObject;

/**
 * Parameterless request whose reply is parsed as a CityList.
 */
public class DestListRequest extends BaseRequest<CityList> {
    public DestListRequest() {
        super("resourcecenter.getDestList", 0);
    }

    public int getApiCode() {
        int code = ApiCode.DEFAULT;
        return ApiCode.DEFAULT;
    }

    @Override
    protected CityList parseData(JSONObject data) {
        return parseResponse(data);
    }

    protected CityList parseResponse(JSONObject data) {
        CityList o = null;

        // On deserialize failure the error is logged and null is returned.
        try {
            o = CityList.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_RESOURCECENTER_CityList deserialize failed.");
        }
        return o;
    }
}
