/*
 * Deserializes through the inherited wrap, supplying a newly created instance and the JSON object.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroduceInfo extends JsonData {

    public static IntroduceInfo deserialize(JSONObject json) throws JSONException {
        return wrap(new IntroduceInfo(), json);
    }
}
