/*
 * Builds the user.renewUserToken call, which takes no parameters, and parses the reply into a
 * LoginResp, the same type that login, register and token switching return. It returns null on a
 * failed parse.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.LoginResp;
import com.app.net.BaseRequest;

import org.json.JSONObject;

/**
 * 获得新的用户令牌
 *
 */
public class RenewUserTokenRequest extends BaseRequest<LoginResp> {

    public RenewUserTokenRequest(){
        super("user.renewUserToken", 256);
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        // With only a default branch, every code is returned unchanged.
        switch (response.code) {
            default:
                return response.code;
        }
    }

    @Override
    protected LoginResp parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected LoginResp parseResponse(JSONObject data) {
        LoginResp response = null;
        try {
            response = LoginResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_LoginResp deserialize failed.");
        }

        return response;
    }
}
