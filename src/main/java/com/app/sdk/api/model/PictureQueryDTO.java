/*
 * Carries paging numbers, an id and a type string, mapped to and from flat JSON. fromJson returns
 * null for null, JSONObject.NULL or empty input.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureQueryDTO {

    public int pageNo;
    public int pageSize;
    public long id;
    public String type;

    public static PictureQueryDTO fromJson(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        PictureQueryDTO out = new PictureQueryDTO();
        // Missing or unconvertible numbers read as 0, and a missing or JSON-null type stays null.
        out.pageNo = json.optInt("pageNo");
        out.pageSize = json.optInt("pageSize");
        out.id = json.optLong("id");
        if (!json.isNull("type"))
            out.type = json.optString("type", null);
        return out;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The three numbers are always written, while the type appears only when it is non-null.
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        json.put("id", id);
        if (null != type)
            json.put("type", type);
        return json;
    }
}
