/*
 * Sends "user.addUserContact" with the UserContact serialized to a JSON string under
 * "addUserContact" and parses the response into a UserContact, or null if parsing fails.
 */
package com.e.a.api.request;

import com.shop.api.model.UserContact;

import com.app.net.BaseRequest;
import com.app.net.SdkException;

import org.json.JSONObject;

public class AddUserContactApi extends BaseRequest<UserContact> {
    public AddUserContactApi(UserContact addUserContact) {
        super("user.addUserContact", 8192);
        try {
            // toJson() is called on the argument directly, so a null contact ends in the
            // SdkException below.
            params.put("addUserContact", addUserContact.toJson().toString());
        } catch (Exception e) {
            throw new SdkException(e, "SERIALIZE_ERROR", 1020);
        }
    }
    @Override
    protected UserContact parseData(JSONObject obj) {
        return deserialize(obj);
    }

    /**
     * The switch has only a default branch, so the stored type is returned.
     */
    public int getApiType() {
        int apiType = type;
        switch (apiType)
        {
           	default:
                return type;
        }
    }

protected UserContact deserialize(JSONObject resultObj) {
        UserContact obj = null;
        try {
            obj =  UserContact.fromJson(resultObj);
        } catch (Exception e) {
            LOG.error(e,"Api_USER_UserContact deserialize failed.");
        }
        return obj;
    }
}
