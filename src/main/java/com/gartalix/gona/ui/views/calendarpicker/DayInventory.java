/*
 * Holds one day's stock count, price and raw date value, and builds the yyyy-MM-dd keyed map the
 * calendar adapter reads in mode 2. buildDayInfo turns a SKU list into that map for a three-month
 * window, and the lookup helpers fetch an entry by key string or by Calendar.
 */
package com.gartalix.gona.ui.views.calendarpicker;

import android.text.TextUtils;

import com.gartalix.gona.json.model.PropertyValue;
import com.gartalix.gona.ui.base.util.DateUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DayInventory implements Serializable {

	private static final long serialVersionUID = -513546493377957860L;

	public int count;
	public long price;
	public String date;

	public DayInventory(int count, long price, String date) {
		this.count = count;
		this.price = price;
		this.date = date;
	}

	private static final String typeKey = "SELECTED_TYPE";
	private static final String dateKey = "DATE";

	/**
	 * 返回从指定时间所在月起三个月内的日期库存价格
	 * 
	 * @param skuList
	 * @return
	 */
	public static Object[] buildDayInfo(long time, List<com.gartalix.gona.json.model.SkuItem> skuList) {

		if (skuList == null || skuList.size() == 0) {
			return null;
		}

		Object[] result = new Object[2];

		long maxTime = 0;

		// 获取当前日期3个月后的最后一天
		Calendar lastMonthDay = Calendar.getInstance();
		// Counting from the month of time, this moves three months ahead and back to the last day
		// of the month before; a time in March gives the last day of May, covering March to May,
		// with time of day kept from time.
		lastMonthDay.setTimeInMillis(time);
		lastMonthDay.add(Calendar.MONTH, 3);
		lastMonthDay.set(Calendar.DAY_OF_MONTH, 1);// 第1天
		lastMonthDay.add(Calendar.DAY_OF_MONTH, -1);// 减一天，变为上个月的最后一天；
		long lastTime = lastMonthDay.getTimeInMillis();

		HashMap<String, DayInventory> group = new HashMap<String, DayInventory>();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		for (int i = 0; i < skuList.size(); i++) {
			com.gartalix.gona.json.model.SkuItem item = skuList.get(i);
			String dateStr = findAttrValue(item.skuPvPairs, dateKey);
			if (TextUtils.isEmpty(dateStr)) {
				continue;
			}

			// The DATE value is read as epoch milliseconds; a non-numeric value throws
			// NumberFormatException.
			long ATime = Long.valueOf(dateStr);

			// The loop stops at the first date past the window, so later SKUs are never read; only
			// a list sorted by date is fully covered.
			if (ATime > lastTime) {
				break;
			}

			String key = dateFormat.format(ATime);

			// The first SKU seen for a day wins; maxTime follows each newly added day, so for a
			// sorted list it ends as the latest day kept, or 0 if none.
			if (group.get(key) == null) {
				maxTime = ATime;
				group.put(key, new DayInventory(item.stockNum, item.price, dateStr));
			}
		}

		// Slot 0 holds maxTime as a Long, and slot 1 holds the map.
		result[0] = maxTime;
		result[1] = group;

		return result;
	}

	/**
	 * Returns the valueText of the first pair whose propertyType equals key; key must not be null.
	 */
	public static String findAttrValue(List<PropertyValue> attrs, String key) {
		if (attrs == null || attrs.size() == 0) {
			return null;
		}
		for (int i = 0; i < attrs.size(); i++) {
			PropertyValue item = attrs.get(i);
			if (key.equals(item.propertyType)) {
				return item.valueText;
			}
		}
		return null;
	}

	public static DayInventory getByDateKey(HashMap<String, DayInventory> priceMap, String dateKey) {
		if (priceMap == null || TextUtils.isEmpty(dateKey)) {
			return null;
		} else {
			return priceMap.get(dateKey);
		}
	}

	public static DayInventory getByCalendar(HashMap<String, DayInventory> priceMap, Calendar date) {

		if (date == null) {
			return null;
		}

		// Lookups succeed only when this produces the same yyyy-MM-dd form that buildDayInfo uses
		// as keys.
		String dateKey = DateUtils.formatDateWithSeparator(date.getTimeInMillis(), "-");
		return getByDateKey(priceMap, dateKey);
	}

}
