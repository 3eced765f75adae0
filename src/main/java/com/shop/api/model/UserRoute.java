/*
 * Keeps the route reply object unchanged; empty input gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 旅程 (reply of trademanager.getUserRoute). */
public class UserRoute extends JsonData {
    public static UserRoute fromJson(JSONObject json) throws JSONException {
        return wrap(new UserRoute(), json);
    }
}
