/*
 * Holds a comment's type, text, author id, item id and target id, parsed from JSON text or written
 * back to a JSONObject.
 */
package com.app.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NewComment {

    public String type;
    public long userId;
    public String content;
    public long itemId;
    public long targetId;

    public static NewComment fromJson(String jsonString) throws JSONException {
        // Null or empty text returns null. Malformed text makes the JSONObject constructor throw
        // JSONException. "{}" has no length check here, so it yields an object with null strings
        // and zero ids.
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        NewComment out = new NewComment();
        if (!json.isNull("type"))
            out.type = json.optString("type", null);
        out.userId = json.optLong("userId");
        if (!json.isNull("content"))
            out.content = json.optString("content", null);
        out.itemId = json.optLong("itemId");
        out.targetId = json.optLong("targetId");
        return out;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null type or content is left out, while all three ids are always written.
        if (null != type)
            json.put("type", type);
        json.put("userId", userId);
        if (null != content)
            json.put("content", content);
        json.put("itemId", itemId);
        json.put("targetId", targetId);
        return json;
    }
}
