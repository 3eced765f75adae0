/*
 * Holds user, city, area, start and destination ids, a type string and paging numbers, converted
 * to and from flat JSON. fromJson returns null for null, JSONObject.NULL or empty input.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LineQueryParam {

    public long userId;
    public long cityId;
    public long areaId;
    public String type;
    public int page;
    public int pageSize;
    public long startingCityId;
    public long bournCityId;

    public static LineQueryParam fromJson(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        LineQueryParam out = new LineQueryParam();
        // Each numeric key reads as 0 when it is missing or cannot be converted.
        out.userId = json.optLong("userId");
        out.cityId = json.optLong("cityId");
        out.areaId = json.optLong("areaId");
        // The guard keeps a missing or JSON-null type as Java null.
        if (!json.isNull("type"))
            out.type = json.optString("type", null);
        out.page = json.optInt("page");
        out.pageSize = json.optInt("pageSize");
        out.startingCityId = json.optLong("startingCityId");
        out.bournCityId = json.optLong("bournCityId");
        return out;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // toJson leaves out only a null type and writes every number. An instance with all zeros
        // and no type gives seven keys, and reading that back gives the same zeros and a null
        // type.
        json.put("userId", userId);
        json.put("cityId", cityId);
        json.put("areaId", areaId);
        if (null != type)
            json.put("type", type);
        json.put("page", page);
        json.put("pageSize", pageSize);
        json.put("startingCityId", startingCityId);
        json.put("bournCityId", bournCityId);
        return json;
    }
}
