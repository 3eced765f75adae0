package com.gartalix.gona.data.model.home;

/**
 * A recommended product of the home list: a id, e name, h type (ACTIVITY, REGULAR_LINE,
 * FLIGHT_HOTEL, SCENIC_HOTEL).
 */
public class ProductItem {

	public long a;
	public String e;
	public String h;
}
