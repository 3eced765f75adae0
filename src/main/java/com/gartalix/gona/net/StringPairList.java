/*
 * Ordered list of string key/value pairs kept in two parallel ArrayLists, where index i of keys
 * matches index i of values. Every add and remove changes both lists together. Duplicate keys are
 * allowed, lookups by key find the first match, and toString renders the pairs as a JSON object.
 */
package com.gartalix.gona.net;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StringPairList {

	private ArrayList<String> keys;
	private ArrayList<String> values;

	public StringPairList() {
		super();
		keys = new ArrayList<String>();
		values = new ArrayList<String>();
	}


	public void put(String key, String value) {
		// TextUtils.isEmpty treats both null and "" as empty, so such pairs are dropped silently.
		// putInt and putLong skip this check.
		if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			keys.add(key);
			values.add(value);
		}
	}

	public void putInt(String key, int value) {
		keys.add(key);
		values.add(String.valueOf(value));
	}

	public void putLong(String key, long value) {
		keys.add(key);
		values.add(String.valueOf(value));
	}

	public void removeKey(String key) {
		int keyPos = keys.indexOf(key);
		if(keyPos >= 0) {
			keys.remove(keyPos);
			values.remove(keyPos);
		}
	}
	
	/**
	 * Only the upper bound is checked, so a negative pos makes ArrayList.remove throw.
	 */
	public void removeAt(int pos) {
		if(pos < keys.size()) {
			keys.remove(pos);
			values.remove(pos);
		}
	}

	private int indexOfKey(String key) {
		if (keys.contains(key))
			return keys.indexOf(key);

		return -1;
	}
	
	public String getKeyAt(int position) {
		String key = "";
		if(position >= 0 && position < keys.size())
			key = keys.get(position);
		
		return key;
	}


	public String getValue(String key) {
		String rel = null;
		int index = indexOfKey(key);
		if (index >= 0 && index < keys.size()) {
			rel = values.get(index);
		}
		return rel;
	}


	public String getValueAt(int position) {
		String value = null;
		if (position >= 0 && position < keys.size()) {
			value = values.get(position);
		}
		return value;
	}
	
	public int size() {
		return keys.size();
	}
	
	public void putAll(StringPairList pairs) {
		for(int i=0; i < pairs.size(); i++) {
			// Copies through put, so a pair with an empty key is dropped here even if putInt
			// stored it.
			put(pairs.getKeyAt(i), pairs.getValueAt(i));
		}
	}
	
	public void clear() {
		keys.clear();
		values.clear();
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		for(int i=0; i < size(); i++) {
			String k = getKeyAt(i);
			// Looks up by key, so for duplicate keys every entry writes the first value. For
			// example, put("a","1") then put("a","2") gives {"a":"1"}.
			String v = getValue(k);
			try {
				json.put(k, v);
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}
}
