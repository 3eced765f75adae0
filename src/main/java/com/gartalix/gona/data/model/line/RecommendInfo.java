/*
 * Plain holder of one recommendation's title, text, and the recommending user's name and avatar;
 * it has no parsing code.
 */
package com.gartalix.gona.data.model.line;

import java.io.Serializable;

/**
 * An expert's recommendation of a line.
 */
public class RecommendInfo implements Serializable {

	private static final long serialVersionUID = -1547320980711926618L;

	public String title;
	public String content;
	public String userName;
	public String userAvatar;
}
