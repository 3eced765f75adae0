/*
 * Keeps one page entry object as received; empty input gives null.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/** 分页记录, an entry of PageResult. */
public class PageItem extends JsonData {
    public static PageItem fromJson(JSONObject json) throws JSONException {
        return wrap(new PageItem(), json);
    }
}
