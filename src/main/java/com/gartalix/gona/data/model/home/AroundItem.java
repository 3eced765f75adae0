package com.gartalix.gona.data.model.home;

/**
 * A featured card of the home page: a id, b title, c type (ACTIVITY or GREAT_GIFT), d text, e
 * image URL.
 */
public class AroundItem {

	public long a;
	public String b;
	public String c;
	public String d;
	public String e;
}
