package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 贴子信息 (reply of the subject detail calls; entry of SubjectPage). */
public class SubjectInfo extends JsonData {
    public static SubjectInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new SubjectInfo(), json);
    }
}
