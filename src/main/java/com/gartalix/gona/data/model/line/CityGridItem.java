package com.gartalix.gona.data.model.line;

import java.io.Serializable;

/**
 * A scenic spot of a line: id opens its description page.
 */
public class CityGridItem implements Serializable {

	private static final long serialVersionUID = -6906247755201350316L;

	public long id;
	public String name;
	public String description;
}
