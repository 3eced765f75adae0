package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 活动信息 (reply of the activity detail calls; entry of the activity pages). */
public class SnsActiveInfo extends JsonData {
    public static SnsActiveInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new SnsActiveInfo(), json);
    }
}
