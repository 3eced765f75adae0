/*
 * Plain serializable container holding a version number, a HotelOrderInfo, a SouvenirInfo and a
 * String-keyed map of DayInventory values; it has no parsing or conversion code.
 */
package com.gartalix.gona.json.model;

import java.io.Serializable;
import java.util.HashMap;

import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.ui.views.calendarpicker.DayInventory;

public class CalendarData implements Serializable {
	private static final long serialVersionUID = 5180441039886301547L;

	public long version; // 版本号.

	public HotelOrderInfo info;

	public SouvenirInfo config;

	public HashMap<String, DayInventory> dateMap;

	public CalendarData() {

	}
}
