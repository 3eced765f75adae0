package com.gartalix.gona.data.model.around;

/**
 * A guide or VIP service entry: title, description, cover image, and vipFree, the text shown for
 * members.
 */
public class AroundItem {

	public String title;
	public String description;
	public String imageUrl;
	public String vipFree;
}
