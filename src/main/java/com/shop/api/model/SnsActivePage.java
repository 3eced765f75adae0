/*
 * Converts one page of activity entries between org.json objects and public fields. Each entry is
 * built through SnsActiveInfo.fromJson and written back through SnsActiveInfo.toJson under the
 * snsActivePageInfoList key, alongside the page number and more-pages flag.
 */
package com.shop.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 SNS活动分页
 */
public class SnsActivePage {
    /* 所有活动信息列表 */
    public List<SnsActiveInfo> items;
    /* 是否还有下一页的标志 */
    public boolean hasNext;
    /* 当前获取的页面号 */
    public int pageNo;

    public static SnsActivePage fromJson(String json) throws JSONException {
        return json != null && !json.isEmpty() ? fromJson(new JSONObject(json))
                : null;
    }

    public static SnsActivePage fromJson(JSONObject json) throws JSONException {
        SnsActivePage bean = null;
        // Null, JSON null and {} give null; a missing pageNo or hasNext defaults to 0 or false.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            bean = new SnsActivePage();
            JSONArray items = json.optJSONArray("snsActivePageInfoList");
            if (items != null) {
                JSONObject item = null;
                int size = items.length();
                bean.items = new ArrayList<SnsActiveInfo>(size);
                for (int i = 0; i < size; i++) {
                    item = items.optJSONObject(i);
                    // Entries that are not objects, or are empty, are dropped, so an array of
                    // three holding one {} yields two items.
                    if (item != null && item != JSONObject.NULL
                            && item.length() > 0) {
                        bean.items.add(SnsActiveInfo.fromJson(item));
                    }
                }
            }
            bean.pageNo = json.optInt("pageNo");
            bean.hasNext = json.optBoolean("hasNext");
        }
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null list omits the key while an empty list writes [], so fromJson restores null and
        // empty as they were; null elements are skipped.
        if (items != null) {
            JSONArray array = new JSONArray();
            for (SnsActiveInfo item : items) {
                if (item != null) {
                    array.put(item.toJson());
                }
            }
            json.put("snsActivePageInfoList", array);
        }
        json.put("pageNo", pageNo);
        json.put("hasNext", hasNext);
        return json;
    }
}
