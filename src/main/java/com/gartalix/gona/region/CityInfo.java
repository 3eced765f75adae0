/*
 * Holds one city's code and name plus its district list, which stays null when none were loaded.
 */
package com.gartalix.gona.region;

import java.util.List;

// 市
public class CityInfo {

	public String cityCode;

	public String cityName;

	public List<AreaInfo2> areaList; 

	@Override
	public String toString() {
		return "City [cityCode=" + cityCode + ", cityName=" + cityName + ", mallAreaList=" + areaList + "]";
	}

}
