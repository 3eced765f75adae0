/*
 * Builds a travel note from a reply string or object: its scalars, an optional Author, and a
 * contents list bound by fastjson to TravelNoteContent. The string overload parses the text and
 * delegates to the object overload, which LiveData also calls for each item.
 */
package com.gartalix.gona.net.data.shop;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.model.data.travelnote.TravelNoteContent;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A travel note, as listed and as detailed. */
public class CountResult implements Serializable {

	private static final long serialVersionUID = -3472011839258417206L;

	public long id;
	public String type;
	public String title;
	public String content;
	public String imageUrl;
	public long createTime;
	public int praiseCount;
	public int commentCount;
	public int lookCount;
	public String praiseStatus;
	public Author author;
	public List<TravelNoteContent> contents;

	/**
	 * Nested author record; userId and id are read separately, and each defaults to 0.
	 */
	public static class Author implements Serializable {
		private static final long serialVersionUID = 1308826472934129860L;
		public long userId;
		public long id;
		public String avatarUrl;
		public String nickname;
	}

	public static CountResult fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		// Text that isn't a JSON object throws JSONException; null or empty text returns null
		// without parsing.
		return fromJson(new JSONObject(jsonString));
	}

	public static CountResult fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		CountResult out = new CountResult();
		// Missing numbers read as 0 through optLong and optInt, so an absent id looks like id 0.
		out.id = json.optLong("id");
		out.type = text(json, "type");
		out.title = text(json, "title");
		out.content = text(json, "content");
		out.imageUrl = text(json, "imageUrl");
		out.createTime = json.optLong("createTime");
		out.praiseCount = json.optInt("praiseCount");
		out.commentCount = json.optInt("commentCount");
		out.lookCount = json.optInt("lookCount");
		out.praiseStatus = text(json, "praiseStatus");
		JSONObject author = json.optJSONObject("author");
		// author stays null when the key is missing or is not an object.
		if (null != author) {
			out.author = new Author();
			out.author.userId = author.optLong("userId");
			out.author.id = author.optLong("id");
			out.author.avatarUrl = text(author, "avatarUrl");
			out.author.nickname = text(author, "nickname");
		}
		// A missing contents array leaves contents null rather than empty.
		JSONArray contents = json.optJSONArray("contents");
		if (null != contents)
			out.contents = JSON.parseArray(contents.toString(), TravelNoteContent.class);
		return out;
	}

	/**
	 * Returns null for a missing key or JSON null, otherwise the value as text.
	 */
	static String text(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key, null);
	}
}
