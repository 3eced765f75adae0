/*
 * Converts a province, city and district address, each with a name and a code, between org.json
 * objects and this serializable class. fromJsonString parses the text and passes the object to
 * fromJson, which copies each key that is present and not null. toJson writes back only the
 * non-null fields under the same six key names. A field that is absent on input therefore stays
 * absent on output.
 */
package com.gartalix.gona.region;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市区地址
 */
public class RegionAddress implements Serializable{

	private static final long serialVersionUID = 8453423415161904532L;
	public String province;   //省
	public String provinceCode;
	public String city;       //城市
	public String cityCode;
	public String area;       //地区
	public String areaCode;

	/**
	 * 从Json字符串构造
	 * @param jsonString
	 * @return RegionAddress 或null
	 * @throws JSONException
	 */
	public static RegionAddress fromJsonString(String jsonString) throws JSONException{
		if(jsonString==null || jsonString.isEmpty()){
			return null;
		}
		return  fromJson(new JSONObject(jsonString));
	}

	/**
	 * 从 JSON 对象构造
	 * @param json
	 * @return RegionAddress 或null
	 * @throws JSONException
	 */
	public static RegionAddress fromJson(JSONObject json) throws JSONException {

		// Null, JSONObject.NULL or {} all return null instead of an empty address.
		if(json == null || json == JSONObject.NULL || json.length()<=0){
			return null;
		}
		RegionAddress address = new RegionAddress();



		// For example, {"province":"X","cityCode":null} sets only province; cityCode stays null,
		// because isNull treats an explicit null the same as a missing key.
		if(!json.isNull("province")){//省
			address.province = json.optString("province",null);
		}
		if(!json.isNull("provinceCode")){//省
			address.provinceCode = json.optString("provinceCode",null);
		}

		if(!json.isNull("city")){
			address.city=json.optString("city",null);
		}
		if(!json.isNull("cityCode")){
			address.cityCode=json.optString("cityCode",null);
		}

		if(!json.isNull("area")){
			address.area=json.optString("area",null);
		}
		if(!json.isNull("areaCode")){
			address.areaCode=json.optString("areaCode",null);
		}



		return address;
	}

	/**
	 * 创建 JSONObject 表示
	 * @return JSONObject
	 * @throws JSONException
	 */
	public JSONObject toJson()throws JSONException{
		// Unlike ReceiverAddress there is no id, so an address with every field null becomes an
		// empty object, and fromJson turns that back into null.
		JSONObject json = new JSONObject();


		if(province != null){
			json.put("province", province);
		}
		if(provinceCode != null){
			json.put("provinceCode", provinceCode);
		}

		if(city != null){
			json.put("city", city);
		}

		if(cityCode != null){
			json.put("cityCode", cityCode);
		}

		if(area != null){
			json.put("area", area);
		}
		if(areaCode != null){
			json.put("areaCode", areaCode);
		}

		return json;
	}

}
