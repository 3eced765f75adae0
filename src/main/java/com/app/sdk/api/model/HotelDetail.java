/*
 * fromJson returns the inherited wrap applied to a new instance and the given JSON.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelDetail extends JsonData {

    public static HotelDetail fromJson(JSONObject json) throws JSONException {
        return wrap(new HotelDetail(), json);
    }
}
