/*
 * Builds the user.getAreas call keyed by fatherCode, and parses the reply into an AreaListResp, or
 * returns null when deserialization fails.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.AreaListResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 请求二级联动区域
 * 
 */
public class GetAreasRequest extends BaseRequest<AreaListResp> {

    public GetAreasRequest(String fatherCode){
        super("user.getAreas", 1024 * 8);
        try {
            params.put("fatherCode", fatherCode);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        // Reads code from the response field inherited from BaseRequest. It throws
        // NullPointerException while that field is still null.
        return response.code;
    }

    @Override
    protected AreaListResp parseData(JSONObject data) {
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected AreaListResp parseResponse(JSONObject data) {
        AreaListResp response = null;
        try {
            response = AreaListResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_Area_ArrayResp deserialize failed.");
        }

        return response;
    }
}
