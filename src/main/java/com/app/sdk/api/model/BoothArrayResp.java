/*
 * Turns a JSON object into this type through inherited wrap on a new instance.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class BoothArrayResp extends JsonData {

    public static BoothArrayResp deserialize(JSONObject json) throws JSONException {
        return wrap(new BoothArrayResp(), json);
    }
}
