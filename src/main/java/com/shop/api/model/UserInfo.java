package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 用户信息 of a Comment or SubjectPage. */
public class UserInfo extends JsonData {
    public static UserInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new UserInfo(), json);
    }
}
