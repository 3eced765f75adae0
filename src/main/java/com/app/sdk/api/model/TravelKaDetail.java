/*
 * Deserialize hands a new instance and the JSON object to inherited wrap and returns its result.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelKaDetail extends JsonData {

    public static TravelKaDetail deserialize(JSONObject json) throws JSONException {
        return wrap(new TravelKaDetail(), json);
    }
}
