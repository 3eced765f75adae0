package com.gartalix.gona.net.data.comment;

import org.json.JSONException;
import org.json.JSONObject;

/** A comment or reply to post; written under the keys of the NewComment it is sent as. */
public class CommentRequest {

	public String type;
	public long userId;
	public String content;
	public long itemId;
	public long targetId;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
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
