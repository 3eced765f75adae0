/*
 * A new instance and the JSON object are passed to inherited wrap; its return value is the result.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class DestCityPageContent extends JsonData {

    public static DestCityPageContent deserialize(JSONObject json) throws JSONException {
        return wrap(new DestCityPageContent(), json);
    }
}
