/*
 * Deserializing only hands a new instance and the JSON object to the inherited wrap method.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class GreatClubContent extends JsonData {

    public static GreatClubContent deserialize(JSONObject json) throws JSONException {
        return wrap(new GreatClubContent(), json);
    }
}
