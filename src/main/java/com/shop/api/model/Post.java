/*
 * Holds a post's text, picture strings, optional location and object id, and converts them to and
 * from org.json objects. The location goes through Location.fromJson and Location.toJson, while
 * the picture list is copied element by element in both directions.
 */
package com.shop.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 贴子
 */
public class Post {
    /* 图片地址 */
    public List<String> picList;
    /* 贴子内容 */
    public String textContent;
    /* 地址,经纬度信息 */
    public Location poiInfo;
    /* 对应的小组贴子id */
    public long objId;

    public static Post fromJson(String json) throws JSONException {
        return json != null && !json.isEmpty() ? fromJson(new JSONObject(json))
                : null;
    }

    public static Post fromJson(JSONObject json) throws JSONException {
        Post bean = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            bean = new Post();
            bean.objId = json.optLong("objId");
            // A missing key or a JSON null leaves textContent null.
            if (!json.isNull("textContent")) {
                bean.textContent = json.optString("textContent", null);
            }
            JSONArray imgs = json.optJSONArray("picList");
            if (imgs != null) {
                int size = imgs.length();
                bean.picList = new ArrayList<String>(size);
                for (int i = 0; i < size; i++) {
                    // JSON null entries are kept as null list elements, so positions match the
                    // source array. Since one element is added per index, add(i, null) always
                    // appends; for example ["a", null, "b"] yields a three-element list with null
                    // at index 1.
                    if (!imgs.isNull(i)) {
                        bean.picList.add(imgs.optString(i, null));
                    } else {
                        bean.picList.add(i, null);
                    }
                }
            }
            // optJSONObject gives null for a missing or non-object poiInfo, and the null check in
            // Location.fromJson then returns null.
            JSONObject location = json.optJSONObject("poiInfo");
            bean.poiInfo = Location.fromJson(location);
        }
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("objId", objId);
        if (textContent != null) {
            json.put("textContent", textContent);
        }
        if (picList != null) {
            JSONArray array = new JSONArray();
            for (String pic : picList) {
                array.put(pic);
            }
            json.put("picList", array);
        }
        if (poiInfo != null) {
            json.put("poiInfo", poiInfo.toJson());
        }

        return json;
    }
}
