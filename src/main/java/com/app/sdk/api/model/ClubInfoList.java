/*
 * fromJson creates an empty instance and returns the result of wrapping the JSON with it.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubInfoList extends JsonData {

    public static ClubInfoList fromJson(JSONObject json) throws JSONException {
        return wrap(new ClubInfoList(), json);
    }
}
