/*
 * Static deserialize passes a new instance and the JSON object to wrap, returning the result.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSmsResult extends JsonData {

    public static RequestSmsResult deserialize(JSONObject json) throws JSONException {
        return wrap(new RequestSmsResult(), json);
    }
}
