/*
 * Sends "user.changePassword" with the old and new passwords each UTF-8 encoded, encrypted by an
 * RsaCipher built from KeyHolder.get(), and encoded by KeyDecoder.encode, then parses the reply
 * into a BoolResp.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;

import com.app.net.BaseRequest;
import com.app.sdk.net.KeyHolder;
import com.app.net.SdkException;
import com.app.net.crypto.KeyDecoder;
import com.app.net.crypto.RsaCipher;

import org.json.JSONObject;

public class ChangePasswordApi extends BaseRequest<BoolResp> {
    /**
     * The field initializer runs before the constructor body, so encryptor is always null at the
     * check below and each instance builds its own cipher.
     */
    private RsaCipher encryptor = null;
    public ChangePasswordApi(String oldPass, String newPass) {
        super("user.changePassword", 8192);
        try {
            if (encryptor == null) {
                // The cipher is built from the KeyHolder key before either password is encrypted.
                encryptor = new RsaCipher(KeyHolder.get());
            }
            // A null oldPass or newPass throws at getBytes and is wrapped in the SdkException
            // below, as are any cipher failures.
            params.put("oldPass", KeyDecoder.encode(encryptor.encrypt(oldPass.getBytes("UTF-8"))));
            params.put("newPass", KeyDecoder.encode(encryptor.encrypt(newPass.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected BoolResp parseData(JSONObject obj) {
        return deserialize(obj);
    }

    public int getApiType() {
        switch (type)
        {
           	default:
                return type;
        }
    }

protected BoolResp deserialize(JSONObject resultObj) {
        BoolResp obj = null;
        try {
            obj =  BoolResp.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_BoolResp deserialize failed.");
        }
        return obj;
    }
}
