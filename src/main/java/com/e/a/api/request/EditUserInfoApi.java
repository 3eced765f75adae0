/*
 * Sends "user.editUserInfo" with a UserInfo2 serialized to a JSON string under the key "UserInfo"
 * and parses the reply into a BoolResp.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.shop.api.model.UserInfo2;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class EditUserInfoApi extends BaseRequest<BoolResp> {
    public EditUserInfoApi(UserInfo2 UserInfo) {
        super("user.editUserInfo", 8192);
        try {
            // A null UserInfo2 throws at toJson and is wrapped in the SdkException below.
            params.put("UserInfo", UserInfo.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected BoolResp parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * Every path returns type, since the switch has only a default.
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
 * Returns null, after logging, if BoolResp.fromJson throws.
 */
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
