/*
 * Static deserialize passes a newly built instance and its JSON argument to wrap, returning that.
 */
package com.app.sdk.api.model;

import com.shop.api.model.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

public class CityListResp extends JsonData {

    public static CityListResp deserialize(JSONObject json) throws JSONException {
        return wrap(new CityListResp(), json);
    }
}
