/*
 * Sends "user.editUserContact" with a UserContact serialized to a JSON string and parses the reply
 * into a BoolResp, which is null when parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.BoolResp;
import com.shop.api.model.UserContact;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class EditUserContactApi extends BaseRequest<BoolResp> {
    public EditUserContactApi(UserContact editUserContact) {
        super("user.editUserContact", 8192);
        try {
            // The contact's toJson output is stringified so it travels as one value under
            // "editUserContact".
            params.put("editUserContact", editUserContact.toJson().toString());
        } catch (Exception e) {
            // Any failure, including a null argument reaching toJson, becomes an SdkException with
            // code "SERIALIZE_ERROR" and 1020.
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected BoolResp parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * The local copy makes no difference: every path returns type.
     */
    public int getApiType() {
        int apiType = type;
        switch (apiType)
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
