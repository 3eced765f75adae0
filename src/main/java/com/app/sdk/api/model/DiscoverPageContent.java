/*
 * deserialize builds a new instance and returns what inherited wrap produces from it and the JSON.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverPageContent extends JsonData {

    public static DiscoverPageContent deserialize(JSONObject json) throws JSONException {
        return wrap(new DiscoverPageContent(), json);
    }
}
