/*
 * Holds one comment on a post and converts it to and from org.json objects. fromJson fills the
 * ids, counters and flags directly and passes both nested user objects to UserInfo.fromJson.
 * toJson, and getJson on top of it, reverse this through UserInfo.toJson with the same keys.
 */
package com.shop.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类描述 评论
 */
public class Comment {
    /* 小组ID */
    public long categoryId;
    /* 贴子ID */
    public long subjectId;
    /* 该评论所对应的被回复用户的信息 */
    public UserInfo replyToUserInfo;
    /* 被回复用户Id */
    public long replyToUserId;
    /* 发布本评论的用户id */
    public long createUserId;
    /* 评论的文本内容 */
    public String textContent;
    /* 被赞次数 */
    public int praiseNum;
    /* 贴子对应的评论id */
    public long id;
    /* 评论发布时间 */
    public long gmtCreated;
    /* 发布本评论的用户信息 */
    public UserInfo createUserInfo;
    /* 是否是创始人 */
    public boolean owner;
    /* 是否被赞 */
    public boolean praised;

    /**
     * Null or empty text returns null before any parsing; malformed text makes the JSONObject
     * constructor throw JSONException.
     */
    public static Comment fromJson(String json) throws JSONException {
        return json != null && !json.isEmpty() ? fromJson(new JSONObject(json))
                : null;
    }

    public static Comment fromJson(JSONObject json) throws JSONException {
        Comment bean = null;
        // Null, JSON null and {} all return null; any other object yields a bean whose absent
        // numbers and flags read as 0 and false.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            bean = new Comment();
            bean.id = json.optLong("id");
            bean.categoryId = json.optLong("categoryId");
            bean.subjectId = json.optLong("subjectId");
            bean.createUserId = json.optLong("createUserId");
            bean.replyToUserId = json.optLong("replyToUserId");
            JSONObject userJson = null;
            userJson = json.optJSONObject("createUserInfo");
            bean.createUserInfo = UserInfo.fromJson(userJson);
            userJson = json.optJSONObject("replyToUserInfo");
            bean.replyToUserInfo = UserInfo.fromJson(userJson);
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // leaves textContent null rather than holding the text "null".
            if (!json.isNull("textContent")) {
                bean.textContent = json.optString("textContent", null);
            }
            bean.praiseNum = json.optInt("praiseNum");
            bean.gmtCreated = json.optLong("gmtCreated");
            bean.owner = json.optBoolean("owner");
            bean.praised = json.optBoolean("praised");
        }
        return bean;
    }

    /**
     * Serialises through toJson, so the same rules about omitted keys apply to the returned text.
     */
    public String getJson() throws JSONException {
        return toJson().toString();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("categoryId", categoryId);
        json.put("subjectId", subjectId);
        json.put("createUserId", createUserId);
        json.put("replyToUserId", replyToUserId);

        // Null nested users and null text are left out instead of being written as JSON null, so a
        // round trip through fromJson restores them as null.
        if (createUserInfo != null) {
            json.put("createUserInfo", createUserInfo.toJson());
        }
        if (replyToUserInfo != null) {
            json.put("replyToUserInfo", replyToUserInfo.toJson());
        }
        if (textContent != null) {
            json.put("textContent", textContent);
        }
        json.put("praiseNum", praiseNum);
        json.put("gmtCreated", gmtCreated);
        json.put("owner", owner);
        json.put("praised", praised);
        return json;
    }
}
