/*
 * fromJson returns whatever JsonData's wrap yields for a fresh instance and the given JSON.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class LineInfoResult extends JsonData {

    public static LineInfoResult fromJson(JSONObject json) throws JSONException {
        return wrap(new LineInfoResult(), json);
    }
}
