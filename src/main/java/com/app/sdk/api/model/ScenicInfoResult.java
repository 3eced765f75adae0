/*
 * fromJson builds an empty instance and hands it, with the JSON, to the inherited wrap.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenicInfoResult extends JsonData {

    public static ScenicInfoResult fromJson(JSONObject json) throws JSONException {
        return wrap(new ScenicInfoResult(), json);
    }
}
