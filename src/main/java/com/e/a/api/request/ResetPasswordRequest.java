/*
 * Builds the user.resetPassword call with one new password, encrypted with RsaCipher and encoded
 * by KeyDecoder, and parses the reply into a BoolResp, or returns null on a failed parse.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.app.net.BaseRequest;
import com.app.sdk.net.KeyHolder;
import com.app.net.SdkException;
import com.app.net.crypto.KeyDecoder;
import com.app.net.crypto.RsaCipher;

import org.json.JSONObject;

/**
 * 重置用户的密码
 *
 */
public class ResetPasswordRequest extends BaseRequest<BoolResp> {
    /**
     * This field is null at the start of each instance, so the constructor builds a new cipher
     * from KeyHolder.get() every time.
     */
    private RsaCipher cipher = null;

    public ResetPasswordRequest(String newPass){
        super("user.resetPassword", 4 * 1024);

        try {
            if (cipher == null) {
                cipher = new RsaCipher(KeyHolder.get());
            }

            // newPass is taken as UTF-8 bytes before encryption. A null newPass, a key failure or
            // an encryption failure all surface as SdkException.
            params.put("newPass", KeyDecoder.encode(cipher.encrypt(newPass.getBytes("UTF-8"))));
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
    protected BoolResp parseData(JSONObject data){
        return parseResponse(data);
    }

    /**
     * 解析返回结果.
     */
    protected BoolResp parseResponse(JSONObject data) {
        BoolResp response = null;
        try {
            response = BoolResp.deserialize(data);
        } catch (Exception e) {
            LOG.error(e, "Api_BoolResp deserialize failed.");
        }

        return response;
    }
}
