/*
 * Reads one praise's title, sex and content, each null when its key is missing. Null or an empty
 * object yields null, which PraiseInfo uses to skip the entry.
 */
package com.gartalix.gona.json.model.line;

import org.json.JSONObject;

/**
 * One praise of a package.
 */
public class PraiseItem {

	public String title;
	public String sex;
	public String content;

	public static PraiseItem fromJson(JSONObject json) {
		if (json == null || json.length() == 0) {
			return null;
		}
		PraiseItem out = new PraiseItem();
		out.title = json.optString("title", null);
		out.sex = json.optString("sex", null);
		out.content = json.optString("content", null);
		return out;
	}
}
