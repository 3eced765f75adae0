package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 常用联系人 (body of the user contact calls; reply of user.addUserContact / getUserContactDetail). */
public class UserContact extends JsonData {
    public static UserContact fromJson(JSONObject json) throws JSONException {
        return wrap(new UserContact(), json);
    }

    public static UserContact fromJson(String json) throws JSONException {
        return fromJson(toObject(json));
    }

    public static UserContact deserialize(JSONObject json) throws JSONException {
        return fromJson(json);
    }
}
