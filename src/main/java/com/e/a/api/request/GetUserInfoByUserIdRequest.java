/*
 * Builds the user.getUserInfoByUserId call for one user id, with an optional liveStation added
 * through setLiveStation. It parses the reply into a UserInfo2, or returns null on a failed parse.
 */
package com.e.a.api.request;

import com.shop.api.model.UserInfo2;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 根据用户ID获得用户信息
 */
public class GetUserInfoByUserIdRequest extends BaseRequest<UserInfo2> {

    public GetUserInfoByUserIdRequest(long theUserId){
        super("user.getUserInfoByUserId", 0);
        try {
            params.put("theUserId", String.valueOf(theUserId));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * Adds liveStation to the params the constructor filled. A failure from put is rethrown as
     * SdkException, the same way the constructor does it.
     */
    public void setLiveStation(String liveStation){
        try {
            params.put("liveStation", liveStation);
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
    protected UserInfo2 parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected UserInfo2 parseResponse(JSONObject data) {
        UserInfo2 response = null;
        try {
            response = UserInfo2.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_UserInfo deserialize failed.");
        }

        return response;
    }
}
