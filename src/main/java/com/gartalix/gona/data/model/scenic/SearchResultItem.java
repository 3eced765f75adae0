package com.gartalix.gona.data.model.scenic;

/**
 * A scenic spot found by keyword: its name is the text, id opens its detail page.
 */
public class SearchResultItem extends TextItem {

	public long id;
}
