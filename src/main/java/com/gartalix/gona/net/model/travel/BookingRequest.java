package com.gartalix.gona.net.model.travel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A hotel booking query: the hotel, the check-in day, the contact and the rooms with their total
 * price.
 */
public class BookingRequest {

	public String hotelName;
	public long startDate;
	public String phone;
	public String address;
	public int roomCount;
	public int totalPrice;
	public long cityId;
	public int pageNo;
	public int pageSize;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		if (null != hotelName)
			json.put("hotelName", hotelName);
		json.put("startDate", startDate);
		if (null != phone)
			json.put("phone", phone);
		if (null != address)
			json.put("address", address);
		json.put("roomCount", roomCount);
		json.put("totalPrice", totalPrice);
		json.put("cityId", cityId);
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		return json;
	}
}
