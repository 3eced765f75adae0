/*
 * Builds the user.getUserAddressDetail call for one id, and parses the reply into a
 * MyAddressContentInfo, or returns null on a failed parse.
 */
package com.e.a.api.request;

import com.shop.api.model.MyAddressContentInfo;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 获取用户地址详情
 */
public class GetUserAddressDetailRequest extends BaseRequest<MyAddressContentInfo> {

    public GetUserAddressDetailRequest(long Id){
        super("user.getUserAddressDetail", 1024 * 8);
        try {
            // The key is the capitalised "Id", the same as the parameter name. A long such as 7 is
            // sent as "7".
            params.put("Id", String.valueOf(Id));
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
    protected MyAddressContentInfo parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected MyAddressContentInfo parseResponse(JSONObject data) {
        MyAddressContentInfo response = null;
        try {
            response = MyAddressContentInfo.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_MyAddressContentInfo deserialize failed.");
        }

        return response;
    }
}
