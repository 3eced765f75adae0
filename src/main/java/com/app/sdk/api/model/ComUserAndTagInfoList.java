/*
 * Reading JSON here is only a call to the inherited wrap on a freshly created instance.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class ComUserAndTagInfoList extends JsonData {

    public static ComUserAndTagInfoList deserialize(JSONObject json) throws JSONException {
        return wrap(new ComUserAndTagInfoList(), json);
    }
}
