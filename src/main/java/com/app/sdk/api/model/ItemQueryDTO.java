/*
 * Carries an id list, a single id and paging numbers, and maps them to and from JSON. fromJson
 * returns null for null, JSONObject.NULL or empty input.
 */
package com.app.sdk.api.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemQueryDTO {

    public long[] ids;
    public long id;
    public int page;
    public int pageSize;

    public static ItemQueryDTO fromJson(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        ItemQueryDTO out = new ItemQueryDTO();
        // Without an ids array the field stays null. An empty array gives a zero-length array.
        JSONArray list = json.optJSONArray("ids");
        if (list != null) {
            out.ids = new long[list.length()];
            for (int i = 0; i < list.length(); i++) {
                // An element that cannot be converted reads as 0, so ["5","x"] becomes {5, 0}.
                out.ids[i] = list.optLong(i);
            }
        }
        out.id = json.optLong("id");
        out.page = json.optInt("page");
        out.pageSize = json.optInt("pageSize");
        return out;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null ids field leaves the key out of the output, while a zero-length array writes
        // "ids":[].
        if (null != ids) {
            JSONArray list = new JSONArray();
            for (long v : ids) {
                list.put(v);
            }
            json.put("ids", list);
        }
        json.put("id", id);
        json.put("page", page);
        json.put("pageSize", pageSize);
        return json;
    }
}
