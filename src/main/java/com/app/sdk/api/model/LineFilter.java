/*
 * Parsing delegates to the inherited wrap, called with a new instance and the JSON argument.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class LineFilter extends JsonData {

    public static LineFilter fromJson(JSONObject json) throws JSONException {
        return wrap(new LineFilter(), json);
    }
}
