/*
 * Sends "items.getScenics" with a ScenicQueryParam serialized as one JSON string and parses the
 * reply into a ScenicInfoResult.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.ScenicInfoResult;
import com.app.sdk.api.model.ScenicQueryParam;
import com.app.net.BaseRequest;
import com.app.net.SdkException;
import org.json.JSONObject;

/**
 * 更具条件获取景点信息
 */


public class GetScenicsRequest extends BaseRequest<ScenicInfoResult> {

    @Override
    protected ScenicInfoResult parseData(JSONObject jsonObject) {
        return parseResponse(jsonObject);
    }


    /**
     * @param queryParam 查询参数
     */
    public GetScenicsRequest(ScenicQueryParam queryParam) {
        super("items.getScenics", 0);
        try {
            // The query object is flattened to one JSON string under "queryParam". If queryParam
            // is null, the NullPointerException is caught and rethrown as an SdkException with
            // code 1020.
            params.put("queryParam", queryParam.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }


    /**
     * With only a default branch, this always returns the stored type.
     */
    public int getApiType() {
        switch (type) {
            default:
                return type;
        }
    }

    protected ScenicInfoResult parseResponse(JSONObject jsonObject) {
        ScenicInfoResult scenicInfoResult = null;
        try {
            scenicInfoResult = ScenicInfoResult.fromJson(jsonObject);
        } catch (Exception e) {
            // A reply that cannot be parsed is logged, and null is returned rather than an
            // exception.
            LOG.error(e, "Api_ITEMS_ScenicInfoResult deserialize failed.");
        }
        return scenicInfoResult;
    }
}
