/*
 * Builds the user.login call from a mobile number and a password, encrypting the password with
 * RsaCipher before it goes into params. It parses the reply into a LoginResp, or returns null on a
 * failed parse.
 */
package com.e.a.api.request;

import com.app.sdk.api.model.LoginResp;
import com.app.net.BaseRequest;
import com.app.sdk.net.KeyHolder;
import com.app.net.SdkException;
import com.app.net.crypto.KeyDecoder;
import com.app.net.crypto.RsaCipher;

import org.json.JSONObject;

/**
 * 用户登录.
 */
public class LoginRequest extends BaseRequest<LoginResp> {
    /**
     * Each new instance starts with this field as null, so the constructor always creates a fresh
     * cipher from KeyHolder.get().
     */
    private RsaCipher cipher = null;

    /**
     * 用户登录.
     * 
     * @param mobile 手机号
     * @param password 用户密码
     */
    public LoginRequest(String mobile, String password) {
        super("user.login", 256);
        try {
            if (cipher == null) {
                cipher = new RsaCipher(KeyHolder.get());
            }
            
            params.put("mobile", mobile);
            // The password is turned into UTF-8 bytes, encrypted, then passed through
            // KeyDecoder.encode; the mobile number goes in unchanged. A null password or an
            // encryption failure ends as SdkException.
            params.put("password", KeyDecoder.encode(cipher.encrypt(password.getBytes("UTF-8"))));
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
            response = LoginResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_LoginResp deserialize failed.");
        }

        return response;
    }
}
