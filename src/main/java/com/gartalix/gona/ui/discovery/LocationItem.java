/*
 * Serializable value that holds a place's name, address and latitude and longitude as doubles,
 * with plain getters and setters; LocationItemClickListener copies its coordinates and address
 * into the search activity as strings.
 */
package com.gartalix.gona.ui.discovery;

import java.io.Serializable;

public class LocationItem implements Serializable{

	/**
	 * 要点名称
	 */
	private String name;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 纬度
	 */
	private double latitude;
	/**
	 * 经度
	 */
	private double longitude;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
