/*
 * Sends "user.deleteAddress" with one address id and parses the reply into a NumberResp, or null
 * if parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.NumberResp;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class DeleteAddressApi extends BaseRequest<NumberResp> {
    public DeleteAddressApi(long Id) {
        super("user.deleteAddress", 8192);
        try {
            // The key is "Id" exactly as written, and the id is sent as decimal text, for example
            // 5 becomes "5".
            params.put("Id", String.valueOf(Id));
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected NumberResp parseData(JSONObject obj) {
        return deserialize(obj);
    }

    public int getApiType() {
        // The local copy does not affect the result; every path returns type.
        int apiType = type;
        switch (apiType)
        {
           	default:
                return type;
        }
    }

/**
 * Logs and returns null when NumberResp.fromJson throws.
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
