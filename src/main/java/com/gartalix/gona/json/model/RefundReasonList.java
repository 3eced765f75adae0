/*
 * Wraps the list of refund reasons that the JSON carries under the "value" key, building each
 * entry with RefundReason.fromJson and writing each back with RefundReason.toJson. The String
 * overload parses text and delegates; null, empty text or an empty object give null.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefundReasonList implements Serializable {
	private static final long serialVersionUID = -940969562628124339L;

	public List<RefundReason> reasons;

	public RefundReasonList() {

	}

	public static RefundReasonList fromJson(JSONObject json) throws JSONException {
		RefundReasonList out = null;
		
		if (null != json && json != JSONObject.NULL && json.length() > 0) {
			out = new RefundReasonList();

			// A missing or non-array "value" leaves reasons null, whereas [] gives an empty list;
			// toJson keeps that difference by writing the key only when reasons is non-null.
			JSONArray arr = json.optJSONArray("value");
			if (null != arr) {
				int size = arr.length();
				out.reasons = new ArrayList<RefundReason>(size);
				for (int i = 0; i < size; ++i) {
					JSONObject obj = arr.optJSONObject(i);
					if (null != obj && obj != JSONObject.NULL && obj.length() > 0)
						out.reasons.add(RefundReason.fromJson(obj));
				}
			}
		}

		return out;
	}

	public static RefundReasonList fromJson(String jsonString) throws JSONException {
		if (null != jsonString && !jsonString.isEmpty()) {
			JSONObject json = new JSONObject(jsonString);
			return fromJson(json);
		}

		return null;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		if (null != reasons) {
			JSONArray arr = new JSONArray();
			for (RefundReason reason : reasons) {
				if (null != reason)
					arr.put(reason.toJson());
			}

			json.put("value", arr);
		}

		return json;
	}
}
