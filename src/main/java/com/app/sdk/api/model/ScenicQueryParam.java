/*
 * Holds page, page size, area id and sort id, and maps them to and from flat JSON. fromJson
 * returns null for null, JSONObject.NULL or empty input.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenicQueryParam {

    public int page;
    public int pageSize;
    public long areaId;
    public long sortId;

    public static ScenicQueryParam fromJson(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        ScenicQueryParam out = new ScenicQueryParam();
        // Each value reads as 0 when its key is missing or cannot be converted, so {"areaId":"7"}
        // gives areaId 7 and zeros elsewhere.
        out.page = json.optInt("page");
        out.pageSize = json.optInt("pageSize");
        out.areaId = json.optLong("areaId");
        out.sortId = json.optLong("sortId");
        return out;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // All four fields are always written, so the output always has four keys.
        json.put("page", page);
        json.put("pageSize", pageSize);
        json.put("areaId", areaId);
        json.put("sortId", sortId);
        return json;
    }
}
