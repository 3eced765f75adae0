package com.gartalix.gona.region;

import java.io.Serializable;

/**
 * A picked province, city and district, passed to and from the area picker as a Serializable
 * extra. Ids and codes are numeric text.
 */
public class AreaInfo implements Serializable {

	private static final long serialVersionUID = -4276043815921736804L;

	public String provinceId;
	public String provinceCode;
	public String provinceName;
	public String cityId;
	public String cityCode;
	public String cityName;
	public String districtCode;
	public String districtName;
}
