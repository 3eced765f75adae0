/*
 * Sends "user.deleteUserContact" with a whole UserContact serialized to a JSON string, not just an
 * id, and parses the reply into a NumberResp.
 */
package com.e.a.api.request;

import com.shop.api.model.NumberResp;
import com.shop.api.model.UserContact;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class DeleteUserContactApi extends BaseRequest<NumberResp> {
    public DeleteUserContactApi(UserContact deleteUserContact) {
        super("user.deleteUserContact", 8192);
        try {
            // A null contact fails at toJson and is reported as the SdkException below.
            params.put("deleteUserContact", deleteUserContact.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected NumberResp parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * Returns type unchanged, since the switch has only a default case.
     */
    public int getApiType() {
        int apiType = type;
        switch (apiType)
        {
           	default:
                return type;
        }
    }

/**
 * Parsing errors are logged and return null instead of throwing.
 */
protected NumberResp deserialize(JSONObject resultObj) {
        NumberResp obj = null;
        try {
            obj =  NumberResp.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_NumberResp deserialize failed.");
        }
        return obj;
    }
}
