/*
 * Parses a page of comments from reply text: the total count, and the comments, each read by
 * ActivityItem.fromJson.
 */
package com.gartalix.gona.data;

import com.gartalix.gona.api.data.feed.ActivityItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of comments on a post, with the post's total comment count.
 */
public class CommentPage {

	public List<ActivityItem> comments;
	public int commentNum;

	/**
	 * Null or empty text, or an empty object, gives null; malformed text throws JSONException from
	 * the JSONObject constructor.
	 */
	public static CommentPage fromJson(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty())
			return null;
		JSONObject json = new JSONObject(jsonString);
		if (json.length() == 0)
			return null;
		CommentPage out = new CommentPage();
		out.commentNum = json.optInt("commentNum");
		// comments stays null when the key is absent; elements that give no item are skipped, so
		// the list can be shorter than the array.
		JSONArray array = json.optJSONArray("comments");
		if (null != array) {
			out.comments = new ArrayList<ActivityItem>();
			for (int i = 0; i < array.length(); i++) {
				ActivityItem item = ActivityItem.fromJson(array.optJSONObject(i));
				if (null != item)
					out.comments.add(item);
			}
		}
		return out;
	}
}
