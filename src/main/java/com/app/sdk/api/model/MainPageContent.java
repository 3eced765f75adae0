/*
 * Converts JSON by handing a fresh instance and the object to the inherited wrap.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPageContent extends JsonData {

    public static MainPageContent deserialize(JSONObject json) throws JSONException {
        return wrap(new MainPageContent(), json);
    }
}
