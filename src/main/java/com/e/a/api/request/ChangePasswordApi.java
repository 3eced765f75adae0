package com.e.a.api.request;

import com.shop.api.model.BoolResp;

import com.app.net.BaseRequest;
import com.app.sdk.net.KeyManager;
import com.app.net.SdkException;
import com.app.net.crypto.KeyDecoder;
import com.app.net.crypto.RsaCipher;

import org.json.JSONObject;

/**
 * Both passwords leave this class only in encrypted form. The reply is a BoolResp.
 */
public class ChangePasswordApi extends BaseRequest {
    private RsaCipher encryptor = null;
    public ChangePasswordApi(String oldPass, String newPass) {
        super("user.changePassword", 8192);
        try {
            if (encryptor == null) {
                // The cipher is built from the KeyManager key before either password is encrypted.
                encryptor = new RsaCipher(KeyManager.getKey());
            }
            // Each password is UTF-8 encoded, RSA-encrypted, then encoded as text by KeyDecoder. A
            // null password or a failing cipher surfaces as SdkException 1020.
            params.put("oldPass", KeyDecoder.encode(encryptor.encrypt(oldPass.getBytes("UTF-8"))));
            params.put("newPass", KeyDecoder.encode(encryptor.encrypt(newPass.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected Object parseData(JSONObject obj) {
        return deserialize(obj);
    }

    public int getApiType() {
        switch (response.apiType)
        {
           	default:
                return response.apiType;
        }
    }

/**
 * Null means the reply failed to parse.
 */
protected BoolResp deserialize(JSONObject resultObj) {
        BoolResp obj = null;
        try {
            obj =  BoolResp.fromJson(resultObj);
        } catch (Exception e) {
            LOG.e(e,"Api_BoolResp deserialize failed.");
        }
        return obj;
    }
}
