/*
 * Carries the page number and page size of a paged request and converts them to and from an
 * org.json object under the keys pageNo and pageSize.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 分页请求
 */
public class PageRequest {
    public int pageNo;
    public int pageSize;

    public static PageRequest fromJson(String json) throws JSONException {
        return json != null && !json.isEmpty() ? fromJson(new JSONObject(json))
                : null;
    }

    public static PageRequest fromJson(JSONObject json) throws JSONException {
        PageRequest bean = null;
        // Null, JSON null and {} give null; an absent or non-numeric field reads as 0.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            bean = new PageRequest();
            bean.pageNo = json.optInt("pageNo");
            bean.pageSize = json.optInt("pageSize");
        }
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pageNo", pageNo);
        json.put("pageSize", pageSize);
        return json;
    }
}
