/*
 * A new instance and the JSON object go to inherited wrap, and its return value comes back.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelSpecialInfoList extends JsonData {

    public static TravelSpecialInfoList fromJson(JSONObject json) throws JSONException {
        return wrap(new TravelSpecialInfoList(), json);
    }
}
