/*
 * Builds the user.getUserContactsById call for one user id, sent as decimal text under theUserId,
 * and parses the reply into a UserContactListResp, or returns null on a failed parse.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.UserContactListResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 根据用户ID获得用户的联系方式列表
 */
public class GetUserContactsByIdRequest extends BaseRequest<UserContactListResp> {

    public GetUserContactsByIdRequest(long theUserId){
        super("user.getUserContactsById", 1024 * 8);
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
    protected UserContactListResp parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected UserContactListResp parseResponse(JSONObject data) {
        UserContactListResp response = null;
        try {
            // Exceptions from deserialize are logged with LOG and swallowed, and the caller gets
            // null in their place.
            response = UserContactListResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_UserContact_ArrayResp deserialize failed.");
        }

        return response;
    }
}
