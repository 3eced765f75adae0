package com.gartalix.gona.data.model.scenic;

import java.util.List;

/**
 * One page of a scenic keyword search, and whether another page follows.
 */
public class SearchResult {

	public List<SearchResultItem> items;
	public boolean hasNext;
}
