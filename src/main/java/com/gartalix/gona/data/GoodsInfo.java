package com.gartalix.gona.data;

/**
 * A row of EventItemAdapter: price and desc are shown as text, status is the logo URL.
 */
public class GoodsInfo {

	public String price;
	public String desc;
	public String status;

	public String getPrice() {
		return price;
	}

	public String getDesc() {
		return desc;
	}

	public String getStatus() {
		return status;
	}
}
