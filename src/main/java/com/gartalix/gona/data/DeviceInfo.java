package com.gartalix.gona.data;

/**
 * A row of CancelOrderAdapter: osVersion is its title, imei its image URL.
 */
public class DeviceInfo {

	public String osVersion;
	public String imei;

	public String getOsVersion() {
		return osVersion;
	}

	public String getImei() {
		return imei;
	}
}
