package com.gartalix.gona.data.souvenir;

/**
 * A page of the gifts of a category tab: ids are the tab's category ids, id the first of them;
 * page counts from 1.
 */
public class SouvenirQuery {

	public long[] ids;
	public long id;
	public int page;
	public int pageSize;
}
