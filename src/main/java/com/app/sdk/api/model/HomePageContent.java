/*
 * A fresh instance and the JSON object go to inherited wrap, and its result is returned unchanged.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageContent extends JsonData {

    public static HomePageContent deserialize(JSONObject json) throws JSONException {
        return wrap(new HomePageContent(), json);
    }
}
