package com.e.a.api.request;

import com.app.sdk.api.model.LoginResp;
import com.app.net.BaseRequest;
import com.app.sdk.net.KeyHolder;
import com.app.net.SdkException;
import com.app.net.crypto.KeyDecoder;
import com.app.net.crypto.RsaCipher;

import org.json.JSONObject;

/**
 * 用户注册.
 *
 */
public class RegisterRequest extends BaseRequest<LoginResp> {
    /**
     * The password is sent only in encrypted form, as the reset-password request sends it; nickName
     * is put into params as passed in. Failures while building params become SdkException.
     */
    public RegisterRequest(String password, String nickName){
        super("user.register", 256 * 8);
        try {
            params.put("password", KeyDecoder.encode(new RsaCipher(KeyHolder.get()).encrypt(password.getBytes("UTF-8"))));
            params.put("nickName", nickName);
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
        // Null is returned when the response cannot be deserialized into LoginResp.
        LoginResp response = null;
        try {
            response = LoginResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_USER_RegisterResp deserialize failed.");
        }

        return response;
    }
}
