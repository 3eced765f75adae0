/*
 * Maps an activity's JSON into a serializable object: scalar fields are read with org.json,
 * defaulting to 0 or null when absent, while the topic and the labels, members and needKnows lists
 * are re-serialized and parsed with fastjson into their model classes. The text and list helpers
 * are shared with the other club parsers in this package.
 */
package com.gartalix.gona.net.data.club;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.net.model.club.ActivityMember;
import com.gartalix.gona.net.model.club.NeedKnowItem;
import com.gartalix.gona.net.model.label.ActivityLabel;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A club activity, as listed and as detailed. */
public class ActivityDetail implements Serializable {

	/**
	 * Explicit so serialized instances stay readable after compatible class changes, instead of
	 * relying on a computed id.
	 */
	private static final long serialVersionUID = 2907385116428473401L;

	public long id;
	public long itemId;
	public long userId;
	public String title;
	public String status;
	public String state;
	public String imageUrl;
	public String coverUrl;
	public String detailUrl;
	public String headUrl;
	public String ownerName;
	public String userName;
	public String userAvatar;
	public String servicePhone;
	public String praiseState;
	public int praiseCount;
	public int currentCount;
	public int maxCount;
	public long price;
	public long memberPrice;
	public long startTime;
	public long activityTime;
	public Place location;
	public ActivityLabel topic;
	public List<ActivityLabel> labels;
	public List<ActivityMember> members;
	public List<NeedKnowItem> needKnows;
	public DetailResult memberInfo;

	/**
	 * Serializable as well, since ActivityDetail holds one in location and is itself serialized.
	 */
	public static class Place implements Serializable {
		private static final long serialVersionUID = -1826470360411275573L;
		public String name;
		public String address;
	}

	public static ActivityDetail fromJson(String jsonString) throws JSONException {
		// Null or empty text gives null; malformed text throws JSONException from the JSONObject
		// constructor.
		if (null == jsonString || jsonString.isEmpty())
			return null;
		return fromJson(new JSONObject(jsonString));
	}

	public static ActivityDetail fromJson(JSONObject json) throws JSONException {
		// JSONObject.NULL and an empty object count as absent too.
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ActivityDetail out = new ActivityDetail();
		out.id = json.optLong("id");
		out.itemId = json.optLong("itemId");
		out.userId = json.optLong("userId");
		out.title = text(json, "title");
		out.status = text(json, "status");
		out.state = text(json, "state");
		out.imageUrl = text(json, "imageUrl");
		out.coverUrl = text(json, "coverUrl");
		out.detailUrl = text(json, "detailUrl");
		out.headUrl = text(json, "headUrl");
		out.ownerName = text(json, "ownerName");
		out.userName = text(json, "userName");
		out.userAvatar = text(json, "userAvatar");
		out.servicePhone = text(json, "servicePhone");
		out.praiseState = text(json, "praiseState");
		out.praiseCount = json.optInt("praiseCount");
		out.currentCount = json.optInt("currentCount");
		out.maxCount = json.optInt("maxCount");
		out.price = json.optLong("price");
		out.memberPrice = json.optLong("memberPrice");
		out.startTime = json.optLong("startTime");
		out.activityTime = json.optLong("activityTime");
		// location is built only when the key holds an object; otherwise it stays null.
		JSONObject location = json.optJSONObject("location");
		if (null != location) {
			out.location = new Place();
			out.location.name = text(location, "name");
			out.location.address = text(location, "address");
		}
		JSONObject topic = json.optJSONObject("topic");
		// The topic is re-read from its JSON text by fastjson into ActivityLabel.
		if (null != topic)
			out.topic = JSON.parseObject(topic.toString(), ActivityLabel.class);
		out.labels = list(json.optJSONArray("labels"), ActivityLabel.class);
		out.members = list(json.optJSONArray("members"), ActivityMember.class);
		out.needKnows = list(json.optJSONArray("needKnows"), NeedKnowItem.class);
		out.memberInfo = DetailResult.fromJson(json.optJSONObject("memberInfo"));
		return out;
	}

	static String text(JSONObject json, String key) {
		// Missing keys and JSON null both give null, so a JSON null never becomes the text "null";
		// other values come back as text, e.g. 42 as "42".
		return json.isNull(key) ? null : json.optString(key, null);
	}

	static <T> List<T> list(JSONArray array, Class<T> type) {
		// A missing array gives null, not an empty list; otherwise fastjson parses its JSON text
		// into a list of the given type.
		return null == array ? null : JSON.parseArray(array.toString(), type);
	}
}
