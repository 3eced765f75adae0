package com.gartalix.gona.data.model.line;

import java.io.Serializable;

/**
 * A hotel of a line: id opens its description page.
 */
public class HotelItem implements Serializable {

	private static final long serialVersionUID = 4410922981738473395L;

	public long id;
	public String name;
	public String description;
}
