package com.gartalix.gona.data.model.home;

/**
 * A recommended product of the home list: a id, e name, h type (ACTIVITY, REGULAR_LINE,
 * FLIGHT_HOTEL, SCENIC_HOTEL), imageUrl and content shown in its row.
 */
public class ProductItem {

	public long a;
	public String e;
	public String h;
	public String imageUrl;
	public String content;
}
