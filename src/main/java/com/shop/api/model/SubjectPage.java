/*
 * Converts a page of posts together with a user record between org.json objects and public fields.
 * fromJson(JSONObject) reads the page number and flag, builds each subjectInfoList entry through
 * SubjectInfo.fromJson and the userInfo object through UserInfo.fromJson. toJson writes the same
 * keys back through the nested toJson methods.
 */
package com.shop.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 贴子分页
 */
public class SubjectPage {
    /* 用户信息 */
    public UserInfo userInfo;
    /* 贴子信息列表 */
    public List<SubjectInfo> subjects;
    /* 是否还有下一页 */
    public boolean hasNext;
    /* 当前页号 */
    public int pageNo;

    public static SubjectPage fromJson(String json) throws JSONException {
        return json != null && !json.isEmpty() ? fromJson(new JSONObject(json))
                : null;
    }

    public static SubjectPage fromJson(JSONObject json) throws JSONException {
        SubjectPage bean = null;
        // Null, JSON null and {} give null; a missing pageNo or hasNext reads as 0 or false.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            bean = new SubjectPage();
            bean.pageNo = json.optInt("pageNo");
            bean.hasNext = json.optBoolean("hasNext");
            JSONArray subjects = json.optJSONArray("subjectInfoList");
            if (subjects != null) {
                JSONObject subject = null;
                int size = subjects.length();
                bean.subjects = new ArrayList<SubjectInfo>(size);
                for (int i = 0; i < size; i++) {
                    subject = subjects.optJSONObject(i);
                    // Non-object and empty entries are skipped, so subjects can be shorter than
                    // the source array; for example [{...}, null] gives one element.
                    if (subject != null && subject != JSONObject.NULL
                            && subject.length() > 0) {
                        bean.subjects.add(SubjectInfo.fromJson(subject));
                    }
                }
            }
            // optJSONObject returns null when userInfo is absent or not an object, and that null
            // is passed on to UserInfo.fromJson.
            JSONObject userInfo = json.optJSONObject("userInfo");
            bean.userInfo = UserInfo.fromJson(userInfo);
        }
        return bean;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pageNo", pageNo);
        json.put("hasNext", hasNext);
        if (subjects != null) {
            JSONArray array = new JSONArray();
            for (SubjectInfo subject : subjects) {
                if (subject != null) {
                    array.put(subject.toJson());
                }
            }
            json.put("subjectInfoList", array);
        }
        // A null user or subject list omits its key, while an empty list still writes [].
        if (userInfo != null) {
            json.put("userInfo", userInfo.toJson());
        }

        return json;
    }
}
