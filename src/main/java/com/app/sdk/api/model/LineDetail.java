/*
 * Static fromJson hands a new instance and the JSON object to wrap, returning wrap's result.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class LineDetail extends JsonData {

    public static LineDetail fromJson(JSONObject json) throws JSONException {
        return wrap(new LineDetail(), json);
    }
}
