/*
 * fromJson delegates to JsonData's wrap, supplying a new instance and the JSON argument.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelSpecialInfo extends JsonData {

    public static TravelSpecialInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new TravelSpecialInfo(), json);
    }
}
