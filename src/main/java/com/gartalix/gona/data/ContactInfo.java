package com.gartalix.gona.data;

/**
 * A row of the travel-route lists (css, rosedot, auction); remark holds its logo URL.
 */
public class ContactInfo {

	public String remark;

	public String getRemark() {
		return remark;
	}
}
