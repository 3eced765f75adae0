/*
 * Keeps the route page reply object as received; an empty object gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 旅程分页 (reply of trademanager.pageQueryUserRoute). */
public class UserRouteList extends JsonData {
    public static UserRouteList fromJson(JSONObject json) throws JSONException {
        return wrap(new UserRouteList(), json);
    }
}
