/*
 * Builds the user.switchUserToken call from an old token, and parses the reply into a LoginResp,
 * or returns null on a failed parse.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.LoginResp;
import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

/**
 * 获取用户令牌
 *
 */
public class SwitchUserTokenRequest extends BaseRequest<LoginResp> {

    public SwitchUserTokenRequest(String oldToken){
        super("user.switchUserToken", 256);
        try {
            // The token is sent as given, without the encryption that LoginRequest and
            // ResetPasswordRequest apply to passwords.
            params.put("oldToken", oldToken);
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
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
            // Parse errors are logged and swallowed, so null comes back in their place.
            response = LoginResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_LoginResp deserialize failed.");
        }

        return response;
    }
}
