/*
 * Builds the user.smsPasswordLogin call, which puts no params of its own, and parses the reply
 * into a LoginResp, or returns null when it cannot be deserialized.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.LoginResp;
import com.app.net.BaseRequest;

import org.json.JSONObject;

/**
 * 用户短信密码登录
 */
public class SmsPasswordLoginRequest extends BaseRequest<LoginResp> {
    public SmsPasswordLoginRequest(){
        super("user.smsPasswordLogin", 4 * 1024);
    }

    /**
     * 获取请求号.
     */
    public int getRequestCode() {
        // The switch has only a default branch, so every code is returned unchanged. A null
        // inherited response throws NullPointerException.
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
