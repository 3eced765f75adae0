/*
 * Holds a search type, a keyword and paging numbers, and reads or writes them as JSON. fromJson
 * returns null for null, JSONObject.NULL or empty input.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class KeywordSearchDto {

    public String type;
    public String keyword;
    public int pageNo;
    public int pageSize;

    public static KeywordSearchDto fromJson(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        KeywordSearchDto out = new KeywordSearchDto();
        // The isNull guards keep absent or JSON-null strings as Java null rather than the text
        // "null".
        if (!json.isNull("type"))
            out.type = json.optString("type", null);
        if (!json.isNull("keyword"))
            out.keyword = json.optString("keyword", null);
        out.pageNo = json.optInt("pageNo");
        out.pageSize = json.optInt("pageSize");
        return out;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // A null string is left out of the output, but pageNo and pageSize are always written,
        // even as 0.
        if (null != type)
            json.put("type", type);
        if (null != keyword)
            json.put("keyword", keyword);
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        return json;
    }
}
