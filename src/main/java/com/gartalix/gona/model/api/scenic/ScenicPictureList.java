/*
 * Parses a list of picture URLs. Null or empty input gives null and a missing pictures array
 * leaves pictures null. Non-object entries are skipped, while an entry without url still adds a
 * picture whose url is null.
 */
package com.gartalix.gona.model.api.scenic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScenicPictureList {

	public List<ScenicPicture> pictures;

	public static ScenicPictureList fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		ScenicPictureList out = new ScenicPictureList();
		JSONArray array = json.optJSONArray("pictures");
		if (null != array) {
			out.pictures = new ArrayList<ScenicPicture>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (null == item)
					continue;
				ScenicPicture picture = new ScenicPicture();
				picture.url = item.optString("url", null);
				out.pictures.add(picture);
			}
		}
		return out;
	}
}
