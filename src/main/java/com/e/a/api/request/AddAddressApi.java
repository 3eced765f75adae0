/*
 * Builds the "user.addAddress" request from a MyAddressContentInfo serialized to a JSON string,
 * and maps the response object back to a MyAddressContentInfo through parseData and deserialize.
 */
package com.e.a.api.request;

import com.shop.api.model.MyAddressContentInfo;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class AddAddressApi extends BaseRequest<MyAddressContentInfo> {
    public AddAddressApi(MyAddressContentInfo addAddress) {
        super("user.addAddress", 8192);
        try {
            params.put("addAddress", addAddress.toJson().toString());
        } catch (Exception e) {
            // A null argument fails at toJson with a NullPointerException, which is wrapped here
            // like any other serialization failure.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected MyAddressContentInfo parseData(JSONObject obj) {
        return deserialize(obj);
    }

    public int getApiType() {
        int apiType = type;
        switch (apiType)
        {
           	default:
                return type;
        }
    }

/**
 * Parse failures are logged and yield null instead of propagating.
 */
protected MyAddressContentInfo deserialize(JSONObject resultObj) {
        MyAddressContentInfo obj = null;
        try {
            obj =  MyAddressContentInfo.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_USER_MyAddressContentInfo deserialize failed.");
        }
        return obj;
    }
}
