/*
 * Builds a province, city and district tree from the bundled asset citycode.json as soon as an
 * instance is created. loadCityCodes reads the whole asset into one string, parses it with
 * org.json and walks three nested arrays, creating ProvinceInfo, CityInfo and AreaInfo2 objects.
 * It also fills two lookup maps, one from province code to city list and one from city code to
 * district list. The maps hold the same list objects as the info objects.
 */
package com.gartalix.gona.region;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityCodeLoader {

	public static final String CITY_KEY = "city";

	public static final String PROVINCE_CODE_KEY = "provinceCode";
	public static final String PROVINCE_NAME_KEY = "provinceName";

	public static final String CITY_CODE_KEY = "cityCode";
	public static final String CITY_NAME_KEY = "cityName";

	public static final String AREA_CODE_KEY = "areaCode";
	public static final String AREA_NAME_KEY = "areaName";

	public static final String MALL_CITY_LIST_KEY = "mallCityList";
	public static final String MALL_AREA_LIST_KEY = "mallAreaList";

	private static final String TAG = CityCodeLoader.class.getSimpleName();

	/**
	 * Stays null until the first province is added, so it is null when the asset is missing,
	 * unparsable or has no provinces.
	 */
	public List<ProvinceInfo> provinces;

	public HashMap<String, List<CityInfo>> cityListByProvince = new HashMap<String, List<CityInfo>>();// cityList by provinces 获取 市列表

	/**
	 * A city without districts is still put here, mapped to null; a repeated city code replaces
	 * the earlier entry.
	 */
	public HashMap<String, List<AreaInfo2>> areaListByCity = new HashMap<String, List<AreaInfo2>>();// areaList by city 获取区县列表

	public CityCodeLoader(Context context) {
		loadCityCodes(context);
	}

	/**
	 * Appends to the existing list and maps, so a second call on the same instance adds every
	 * province to provinces again.
	 */
	public void loadCityCodes(Context context) {

		BufferedReader br = null;
		StringBuilder sbFileContent = new StringBuilder(2000);
		InputStreamReader fis = null;

		try {
			InputStream inputStream = context.getAssets().open("citycode.json");
			fis = new InputStreamReader(inputStream);

			br = new BufferedReader(fis);

			String line = "";
			while ((line = br.readLine()) != null) {
				sbFileContent.append(line);
			}

		} catch (Exception ex) {
			// A read error is only printed; parsing then runs on whatever was read, and an empty
			// string makes new JSONObject throw, leaving nothing loaded.
			ex.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		String jsonString = sbFileContent.toString();
		try {
			JSONObject json = new JSONObject(jsonString);

			JSONArray provinceArray = null;
			if (json.has(CITY_KEY)) {
				provinceArray = json.getJSONArray(CITY_KEY);
			}
			if (provinceArray == null || provinceArray.length() == 0) {
				return;
			}
			final int provinceSize = provinceArray.length();
			JSONObject provinceJo = null;
			ProvinceInfo province;
			JSONArray cityArray = null;
			JSONObject cityJo = null;
			CityInfo city;
			JSONArray areaArray = null;
			JSONObject areaJo = null;
			AreaInfo2 area;

			for (int i = 0; i < provinceSize; i++) {
				provinceJo = provinceArray.getJSONObject(i);
				province = new ProvinceInfo();
				if (provinceJo == null) {
					return;
				}
				if (provinceJo.has(PROVINCE_CODE_KEY)) {
					province.provinceCode = provinceJo.getString(PROVINCE_CODE_KEY);
				}
				if (provinceJo.has(PROVINCE_NAME_KEY)) {
					province.provinceName = provinceJo.getString(PROVINCE_NAME_KEY);
				}
				if (provinceJo.has(MALL_CITY_LIST_KEY)) {
					cityArray = provinceJo.getJSONArray(MALL_CITY_LIST_KEY);
				} else {
					cityArray = null;
				}
				// A province with a missing or empty mallCityList returns from the whole method,
				// so it and every later province are left out, while earlier ones stay loaded.
				if (cityArray == null || cityArray.length() == 0) {
					return;
				}
				int citySize = cityArray.length();
				for (int j = 0; j < citySize; j++) {
					cityJo = cityArray.getJSONObject(j);
					city = new CityInfo();
					// Stops only this province's city loop; the province is still added with the
					// cities read so far.
					if (cityJo == null) {
						break;
					}
					if (cityJo.has(CITY_NAME_KEY)) {
						city.cityName = cityJo.getString(CITY_NAME_KEY);
					}
					if (cityJo.has(CITY_CODE_KEY)) {
						city.cityCode = cityJo.getString(CITY_CODE_KEY);
					}
					if (cityJo.has(MALL_AREA_LIST_KEY)) {
						areaArray = cityJo.getJSONArray(MALL_AREA_LIST_KEY);
					} else {
						areaArray = null;
					}

					if (areaArray != null && areaArray.length() != 0) {
						int size = areaArray.length();
						for (int k = 0; k < size; k++) {
							areaJo = areaArray.getJSONObject(k);
							area = new AreaInfo2();
							if (areaJo.has(AREA_NAME_KEY)) {
								area.areaName = areaJo.getString(AREA_NAME_KEY);
							}
							if (areaJo.has(AREA_CODE_KEY)) {
								area.areaCode = areaJo.getString(AREA_CODE_KEY);
							}
							if (city.areaList == null) {
								city.areaList = new ArrayList<AreaInfo2>();
							}
							city.areaList.add(area);
						}
					}
					// For example, {"cityCode":"c1"} with no mallAreaList maps c1 to null, while
					// two area entries map c1 to a two-element list.
					areaListByCity.put(city.cityCode, city.areaList);

					if(province.cityList == null){
						province.cityList = new ArrayList<CityInfo>();
					}
					province.cityList.add(city);
				}

				if(provinces == null){
					provinces = new ArrayList<ProvinceInfo>();
				}
				provinces.add(province);
				cityListByProvince.put(province.provinceCode, province.cityList);
			}
		} catch (JSONException e) {
			// A key of the wrong type ends loading here, keeping whatever was added before it.
			e.printStackTrace();
		}
	}

}
