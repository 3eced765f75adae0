/*
 * Builds the user.getUserAddressById call for one user id, and parses the reply into a
 * RegionEntryList, or returns null if parsing fails.
 */
package com.e.a.api.request;

import com.gartalix.gona.region.RegionEntryList;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 根据用户ID获得用户的地址列表
 */
public class GetUserAddressByIdRequest extends BaseRequest<RegionEntryList> {

    public GetUserAddressByIdRequest(long theUserId){
        super("user.getUserAddressById", 1024 * 8);
        try {
            params.put("theUserId", String.valueOf(theUserId));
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
    protected RegionEntryList parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected RegionEntryList parseResponse(JSONObject data) {
        RegionEntryList response = null;
        try {
            // This parses with RegionEntryList.fromJson instead of the deserialize method the
            // other requests use. Any exception it throws is logged and turned into a null result.
            response = RegionEntryList.fromJson(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_MyAddressContentInfo_ArrayResp deserialize failed.");
        }

        return response;
    }
}
