package com.gartalix.gona.data.model.scenic;

/**
 * A one-line text cell.
 */
public class TextItem {

	public String text;
}
