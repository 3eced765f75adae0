package com.gartalix.gona.data.model.scenic;

import java.io.Serializable;

/**
 * A recommended line of the trip tab: a full-page picture and title; id and detailUrl open it.
 */
public class RecommendItem implements Serializable {

	private static final long serialVersionUID = 6153408806520381447L;

	public long id;
	public String name;
	public String title;
	public String imageUrl;
	public String detailUrl;
}
