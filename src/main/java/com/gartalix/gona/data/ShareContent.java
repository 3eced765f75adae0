package com.gartalix.gona.data;

import java.io.Serializable;

/**
 * What the share screen sends: title, text, link and image URL.
 */
public class ShareContent implements Serializable {

	private static final long serialVersionUID = 7719528318036624905L;

	public String title;
	public String content;
	public String webPage;
	public String imageUrl;
}
