package com.gartalix.gona.entity.data.around;

/**
 * A live post of a destination page: its image, and its id that opens the live detail.
 */
public class AroundItem {

	public long id;
	public String img;
}
