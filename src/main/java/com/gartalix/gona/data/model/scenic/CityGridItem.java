package com.gartalix.gona.data.model.scenic;

/**
 * A scenic spot of the scenic list: category and area make its second title; price and currency
 * (cents) give the shown price.
 */
public class CityGridItem {

	public long id;
	public String title;
	public String imageUrl;
	public String category;
	public String area;
	public int commentCount;
	public long price;
	public long currency;
}
