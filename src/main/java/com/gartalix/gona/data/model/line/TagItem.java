package com.gartalix.gona.data.model.line;

import java.io.Serializable;

/**
 * A tag of a line.
 */
public class TagItem implements Serializable {

	private static final long serialVersionUID = 8813262740512416539L;

	public String name;
}
