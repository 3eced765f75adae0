/*
 * Converts a club activity page between org.json objects and public fields. fromJson(String)
 * parses text and hands off to fromJson(JSONObject), which builds nested entries through
 * SnsActiveInfo.fromJson and ClubInfo.fromJson. toJson writes them back under the same keys
 * through their toJson methods, so a renamed key must change in both directions.
 */
package com.shop.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 俱乐部活跃分页
 */
public class ClubActivePage {
    public ClubInfo clubInfo;
    public List<SnsActiveInfo> items;
    public int pageNo;
    public boolean hasNext;

    public static ClubActivePage fromJson(String json) throws JSONException {
        return json != null && !json.isEmpty() ? fromJson(new JSONObject(json))
                : null;
    }

    public static ClubActivePage fromJson(JSONObject json) throws JSONException {
        ClubActivePage bean = null;
        JSONObject item = null;
        // Null, JSON null or an empty object such as {} yields null; otherwise a missing pageNo or
        // hasNext falls back to 0 or false.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            bean = new ClubActivePage();
            bean.pageNo = json.optInt("pageNo");
            bean.hasNext = json.optBoolean("hasNext");
            JSONArray items = json.optJSONArray("snsActivePageInfoList");
            if (items != null) {
                int size = items.length();
                bean.items = new ArrayList<SnsActiveInfo>(size);
                for (int i = 0; i < size; i++) {
                    item = items.optJSONObject(i);
                    // Entries that are not objects, or are empty, are dropped, so [{...}, {}, 5]
                    // gives a one-element list whose indexes no longer match the source array.
                    if (item != null && item != JSONObject.NULL
                            && item.length() > 0) {
                        bean.items.add(SnsActiveInfo.fromJson(item));
                    }
                }
            }
            // The item variable is reused here for the nested club object; optJSONObject gives
            // null when the key is absent or not an object.
            item = json.optJSONObject("clubinfo");

            bean.clubInfo = ClubInfo.fromJson(item);
        }
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pageNo", pageNo);
        json.put("hasNext", hasNext);
        if (items != null) {
            JSONArray array = new JSONArray();
            for (SnsActiveInfo item : items) {
                if (item != null) {
                    array.put(item.toJson());
                }
            }
            json.put("snsActivePageInfoList", array);
        }
        // A null list or club info omits its key, while an empty list writes [], so fromJson
        // restores each as it was.
        if (clubInfo != null) {
            json.put("clubinfo", clubInfo.toJson());
        }
        return json;
    }
}
