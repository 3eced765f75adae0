/*
 * Converting JSON here is a single call to inherited wrap on a newly created instance.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class SurroundPageContent extends JsonData {

    public static SurroundPageContent deserialize(JSONObject json) throws JSONException {
        return wrap(new SurroundPageContent(), json);
    }
}
