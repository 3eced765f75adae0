package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 俱乐部信息, the club of a ClubActivePage. */
public class ClubInfo extends JsonData {
    public static ClubInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new ClubInfo(), json);
    }
}
