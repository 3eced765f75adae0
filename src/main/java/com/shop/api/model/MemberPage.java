/*
 * Converts one page of active members between org.json objects and public fields.
 * fromJson(JSONObject) reads the activeMemberList array, building each element through
 * ActiveMember.fromJson, then the page number and more-pages flag. toJson writes the same three
 * keys back through ActiveMember.toJson.
 */
package com.shop.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 成员分页
 */
public class MemberPage {
    /* true：还有下一页；false：没有 */
    public boolean hasNext;
    /* 当前页号 */
    public int pageNo;
    /* 活跃用户列表 */
    public List<ActiveMember> members;

    public static MemberPage fromJson(String json) throws JSONException {
        return json != null && !json.isEmpty() ? fromJson(new JSONObject(json))
                : null;
    }

    public static MemberPage fromJson(JSONObject json) throws JSONException {
        MemberPage bean = null;
        // Null, JSON null and {} give null; otherwise an absent pageNo or hasNext reads as 0 or
        // false.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            bean = new MemberPage();
            JSONArray members = json.optJSONArray("activeMemberList");
            // When the array key is absent, members stays null, but an empty array gives an empty
            // list; toJson keeps this apart by omitting the key only when the list is null.
            if (members != null) {
                JSONObject member = null;
                int size = members.length();
                bean.members = new ArrayList<ActiveMember>(size);
                for (int i = 0; i < size; i++) {
                    member = members.optJSONObject(i);
                    // Non-object and empty entries are skipped, so the list can be shorter than
                    // the array.
                    if (member != null && member != JSONObject.NULL
                            && member.length() > 0) {
                        bean.members.add(ActiveMember.fromJson(member));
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
        if (members != null) {
            JSONArray array = new JSONArray();
            for (ActiveMember member : members) {
                if (member != null) {
                    array.put(member.toJson());
                }
            }
            json.put("activeMemberList", array);
        }
        json.put("pageNo", pageNo);
        json.put("hasNext", hasNext);
        return json;
    }
}
