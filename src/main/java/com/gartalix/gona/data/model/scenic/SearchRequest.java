package com.gartalix.gona.data.model.scenic;

/**
 * A keyword search: type is what is searched (e.g. "SCENIC"), pageNo counts from 1.
 */
public class SearchRequest {

	public String type;
	public String keyword;
	public int pageNo;
	public int pageSize;
}
