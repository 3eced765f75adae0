/*
 * Wraps a list of AddressInfo entries that is read from and written to a JSON object under the key
 * "value". fromJsonString parses the text, and fromJson builds one AddressInfo per non-empty
 * element through AddressInfo.fromJson. toJson mirrors this with AddressInfo.toJson.
 */
package com.gartalix.gona.region;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区列表
 */
public class RegionEntryList implements Serializable{

	private static final long serialVersionUID = 6501954066559830227L;
	public List<AddressInfo> items;

	/**
	 * 从Json字符串构造
	 * @param jsonString
	 * @return RegionEntryList 或null
	 * @throws JSONException
	 */
	public static RegionEntryList fromJsonString(String jsonString) throws JSONException{
		if(jsonString==null || jsonString.isEmpty()){
			return null;
		}
		return  fromJson(new JSONObject(jsonString));
	}

	public static RegionEntryList fromJson(JSONObject json) throws JSONException {

		// Null, JSONObject.NULL or {} return null. An object without a "value" array returns a
		// list object whose items stay null.
		if(json == null || json == JSONObject.NULL || json.length()<=0){
			return null;
		}
		RegionEntryList entry = new RegionEntryList();

		// optJSONArray returns null when "value" is missing or is not an array; no exception is
		// thrown.
		JSONArray itemsJson = json.optJSONArray("value");
		if(null!=itemsJson){
			int len = itemsJson.length();
			entry.items = new ArrayList<AddressInfo>(len);
			JSONObject itemJson;
			for(int i=0 ; i<len ;i++ ){
				itemJson = itemsJson.optJSONObject(i) ;
				// Elements that are not objects, are null or are empty are skipped. For example,
				// [{"id":1}, {}, null] adds one item.
				if(itemJson != null && itemJson!=JSONObject.NULL ){
					if(itemJson.length()>0){
						entry.items.add(AddressInfo.fromJson(itemJson));
					}
				}
			}
		}
		return entry;
	}

	/**
	 * 创建 JSONObject 表示
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJson()throws JSONException{
		JSONObject json = new JSONObject();

		// Null items are left out; when items itself is null, the "value" key is omitted entirely.
		if(items != null){
			JSONArray itemsJson = new JSONArray();
			for(AddressInfo reg : items){
				if(reg!=null ){
					itemsJson.put(reg.toJson());
				}
			}
			json.put("value", itemsJson);
		}

		return json;
	}

}
