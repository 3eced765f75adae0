/*
 * Builds the user.getCities call keyed by fatherCode, and parses the reply into a CityListResp, or
 * returns null when the reply cannot be deserialized.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.CityListResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 城市地区获取列表
 */
public class GetCitiesRequest extends BaseRequest<CityListResp> {
    public GetCitiesRequest(String fatherCode){
        super("user.getCities", 1024 * 8);
        try {
            // fatherCode is put in as passed, with no check of its form in this class.
            params.put("fatherCode", fatherCode);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        return response.code;
    }

    @Override
    protected CityListResp parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected CityListResp parseResponse(JSONObject data) {
        // Deserialization errors are logged and swallowed, so a null result is the only sign here
        // of a failed parse.
        CityListResp response = null;
        try {
            response = CityListResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_City_ArrayResp deserialize failed.");
        }

        return response;
    }
}
