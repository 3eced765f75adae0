/*
 * Reads a city page reply object into up to three sections: hotel, scenic and live. Each section
 * is created only when its object is present. Every section takes its title through text and binds
 * its items array to its own item type through list, and the live section also reads name.
 */
package com.gartalix.gona.net.data.home;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.entity.data.around.AroundItem;
import com.gartalix.gona.entity.data.city.CityGridItem;
import com.gartalix.gona.data.model.hotel.HotelItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A destination city page: its hotels, scenic spots and lives. */
public class CityContentResult {

	public HotelSection hotelSection;
	public ScenicSection scenicSection;
	public LiveSection liveSection;

	public static class HotelSection {
		public String title;
		public List<HotelItem> items;
	}

	public static class ScenicSection {
		public String title;
		public List<CityGridItem> items;
	}

	public static class LiveSection {
		public String name;
		public String title;
		public List<AroundItem> items;
	}

	public static CityContentResult fromJson(JSONObject json) {
		if (null == json || json == JSONObject.NULL || json.length() == 0)
			return null;
		CityContentResult out = new CityContentResult();
		JSONObject section = json.optJSONObject("hotelSection");
		if (null != section) {
			out.hotelSection = new HotelSection();
			out.hotelSection.title = text(section, "title");
			out.hotelSection.items = list(section, HotelItem.class);
		}
		// section is reused for each lookup, so a missing section leaves only its own field null.
		section = json.optJSONObject("scenicSection");
		if (null != section) {
			out.scenicSection = new ScenicSection();
			out.scenicSection.title = text(section, "title");
			out.scenicSection.items = list(section, CityGridItem.class);
		}
		section = json.optJSONObject("liveSection");
		if (null != section) {
			out.liveSection = new LiveSection();
			out.liveSection.name = text(section, "name");
			out.liveSection.title = text(section, "title");
			out.liveSection.items = list(section, AroundItem.class);
		}
		return out;
	}

	/**
	 * Returns null when the key is missing or JSON null, otherwise the value as text.
	 */
	static String text(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key, null);
	}

	/**
	 * Always reads the key items of the given section; a missing array gives null, otherwise the
	 * array is re-serialised so fastjson can bind each element to type.
	 */
	static <T> List<T> list(JSONObject section, Class<T> type) {
		JSONArray items = section.optJSONArray("items");
		return null == items ? null : JSON.parseArray(items.toString(), type);
	}
}
