/*
 * Builds the user.verifyPassword call from a password passed as oldPass, encrypted with RsaCipher
 * and encoded by KeyDecoder. It parses the reply into a BoolResp, or returns null when it cannot
 * be deserialized.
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
 * 校验用户的认证密码
 *
 */
public class VerifyPasswordRequest extends BaseRequest<BoolResp> {
    /**
     * This field is null on each new instance, so the constructor always creates the cipher from
     * KeyHolder.get().
     */
    private RsaCipher cipher = null;

    public VerifyPasswordRequest(String oldPass){
        super("user.verifyPassword", 1024 * 8);

        try {
            if (cipher == null) {
                cipher = new RsaCipher(KeyHolder.get());
            }

            // oldPass is converted to UTF-8 bytes, encrypted, then encoded. A null oldPass or any
            // key or cipher failure is rethrown as SdkException.
            params.put("oldPass", KeyDecoder.encode(cipher.encrypt(oldPass.getBytes("UTF-8"))));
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
