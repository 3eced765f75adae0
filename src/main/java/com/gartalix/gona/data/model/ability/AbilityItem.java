package com.gartalix.gona.data.model.ability;

import java.io.Serializable;

/**
 * A guide ability that can be picked, e.g. airport transfer; id is its fixed number.
 */
public class AbilityItem implements Serializable {

	private static final long serialVersionUID = -1181592407624862915L;

	public String name;
	public long id;

	public AbilityItem(String name, long id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}
}
