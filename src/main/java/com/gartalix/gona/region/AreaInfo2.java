/*
 * Holds one district's code and name, filled by CityCodeLoader from each area entry.
 */
package com.gartalix.gona.region;

// 区/县
public class AreaInfo2 {

	public String areaCode;

	public String areaName;

	@Override
	public String toString() {
		return "Area [areaCode=" + areaCode + ", areaName=" + areaName + "]";
	}

}
