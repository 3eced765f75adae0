/*
 * Holds one province's code, name and cities; CityCodeLoader also keys this same cityList by
 * provinceCode.
 */
package com.gartalix.gona.region;

import java.util.List;

// 省
public class ProvinceInfo {

	public String provinceCode;

	public String provinceName;

	public List<CityInfo> cityList;

	@Override
	public String toString() {
		return "Province [provinceCode=" + provinceCode + ", provinceName=" + provinceName + ", mallCityList=" + cityList + "]";
	}
}
