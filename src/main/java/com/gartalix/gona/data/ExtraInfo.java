package com.gartalix.gona.data;

import java.io.Serializable;

/**
 * A searched place: label is its display name, tag and remark go into the search history.
 */
public class ExtraInfo implements Serializable {

	private static final long serialVersionUID = -3047812277409911630L;

	public String label;
	public String name;
	public String tag;
	public String remark;

	public String getLabel() {
		return label;
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return tag;
	}

	public String getRemark() {
		return remark;
	}
}
