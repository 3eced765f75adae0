/*
 * Serializes the route search filters and paging into a request body.
 */
package com.gartalix.gona.model.api.route;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of the route search. Ids of -1 or 0 leave that filter open.
 */
public class RouteRequest {

	public long userId;
	public long provinceId;
	public long cityId;
	public long areaId;
	public long startingCityId;
	public long bournCityId;
	public String type;
	public int page;
	public int pageSize;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("userId", userId);
		json.put("provinceId", provinceId);
		json.put("cityId", cityId);
		json.put("areaId", areaId);
		json.put("startingCityId", startingCityId);
		json.put("bournCityId", bournCityId);
		// type is the only optional key. Every id and both paging numbers are always written, so
		// an id that was never set goes out as 0.
		if (null != type)
			json.put("type", type);
		json.put("page", page);
		json.put("pageSize", pageSize);
		return json;
	}
}
