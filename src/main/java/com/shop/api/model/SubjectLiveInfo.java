package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 直播贴子, built from the app's profile model by a JSON round trip. */
public class SubjectLiveInfo extends JsonData {
    public static SubjectLiveInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new SubjectLiveInfo(), json);
    }
}
