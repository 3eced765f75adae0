package com.gartalix.gona.data;

/**
 * A row of EventListAdapter: tagColor and tagType are shown as text, tagIcon is the logo URL.
 */
public class TagInfo {

	public String tagIcon;
	public String tagColor;
	public String tagType;

	public String getTagIcon() {
		return tagIcon;
	}

	public String getTagColor() {
		return tagColor;
	}

	public String getTagType() {
		return tagType;
	}
}
