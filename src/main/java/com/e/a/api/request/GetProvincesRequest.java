/*
 * Builds the user.getProvinces call with one provinceCode parameter, and parses the reply into a
 * ProvinceListResp, or returns null if deserialization fails.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ProvinceListResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 省份获取列表
 */
public class GetProvincesRequest extends BaseRequest<ProvinceListResp> {


    public GetProvincesRequest(String provinceCode){
        super("user.getProvinces", 1024 * 8);
        try {
            // GetAreasRequest and GetCitiesRequest send their code under fatherCode; this request
            // sends its only parameter under provinceCode.
            params.put("provinceCode", provinceCode);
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
    protected ProvinceListResp parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected ProvinceListResp parseResponse(JSONObject data) {
        ProvinceListResp response = null;
        try {
            response = ProvinceListResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_Province_ArrayResp deserialize failed.");
        }

        return response;
    }
}
