/*
 * Builds the user.getUserContactDetail call for one id, and parses the reply into a UserContact,
 * or returns null when it cannot be deserialized.
 */
package com.e.a.api.request;

import com.shop.api.model.UserContact;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 获取用户联系方式详情
 */
public class GetUserContactDetailRequest extends BaseRequest<UserContact> {

    public GetUserContactDetailRequest(long Id){
        super("user.getUserContactDetail", 1024 * 8);
        try {
            params.put("Id", String.valueOf(Id));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        // Returns the code of the inherited response unchanged. It throws NullPointerException if
        // that field is null.
        return response.code;
    }

    @Override
    protected UserContact parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected UserContact parseResponse(JSONObject data) {
        UserContact response = null;
        try {
            response = UserContact.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_UserContact deserialize failed.");
        }

        return response;
    }
}
