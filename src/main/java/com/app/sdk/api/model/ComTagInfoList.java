/*
 * One static factory: new instance plus the JSON object go to wrap, whose result is returned.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ComTagInfoList extends JsonData {

    public static ComTagInfoList deserialize(JSONObject json) throws JSONException {
        return wrap(new ComTagInfoList(), json);
    }
}
