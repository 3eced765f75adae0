package com.gartalix.gona.entity.data.city;

/**
 * A scenic spot of a destination page: its two tags show as "first·second", its id opens the spot.
 */
public class CityGridItem {

	public long id;
	public String name;
	public String firstTag;
	public String secondTag;
	public String img;
}
