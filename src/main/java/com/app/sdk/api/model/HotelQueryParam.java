/*
 * Carries a city id and paging numbers and converts them to and from a flat JSON object. fromJson
 * returns null for null, JSONObject.NULL or empty input.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelQueryParam {

    public long cityId;
    public int pageNo;
    public int pageSize;

    public static HotelQueryParam fromJson(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        HotelQueryParam out = new HotelQueryParam();
        // A key that is missing or cannot be converted reads as 0, so {"pageNo":2} gives cityId 0,
        // pageNo 2, pageSize 0.
        out.cityId = json.optLong("cityId");
        out.pageNo = json.optInt("pageNo");
        out.pageSize = json.optInt("pageSize");
        return out;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Every field is written, zero values included.
        json.put("cityId", cityId);
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        return json;
    }
}
