/*
 * Keeps a city JSON object as received through wrap; empty input gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 城市信息, an entry of CityList. */
public class CityInfo extends JsonData {
    public static CityInfo fromJson(JSONObject json) throws JSONException {
        return wrap(new CityInfo(), json);
    }
}
