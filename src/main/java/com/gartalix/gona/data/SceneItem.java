/*
 * Holds only the suggestion's name, which getName returns.
 */
package com.gartalix.gona.data;

import com.gartalix.gona.entity.model.ISearchItem;

/**
 * A destination search suggestion.
 */
public class SceneItem implements ISearchItem {

	public String name;

	public String getName() {
		return name;
	}
}
