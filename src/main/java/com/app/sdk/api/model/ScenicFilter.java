/*
 * Parsing consists of calling JsonData's wrap on a new instance with the JSON object.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenicFilter extends JsonData {

    public static ScenicFilter fromJson(JSONObject json) throws JSONException {
        return wrap(new ScenicFilter(), json);
    }
}
