/*
 * Keeps a user profile object as sent, built from a JSONObject or from JSON text.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户资料 (body of user.editUserInfo; reply of user.getUserInfoByUserId). */
public class UserInfo2 extends JsonData {
    public static UserInfo2 deserialize(JSONObject json) throws JSONException {
        return wrap(new UserInfo2(), json);
    }

    /**
     * Null or empty text goes through toObject as null, so the result is null; malformed text
     * throws JSONException.
     */
    public static UserInfo2 fromJson(String json) throws JSONException {
        return deserialize(toObject(json));
    }
}
