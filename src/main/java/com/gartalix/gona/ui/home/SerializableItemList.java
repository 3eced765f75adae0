/*
 * Holds an AbilityItem list for serialization, which succeeds only if the list and its items are
 * serializable too.
 */
package com.gartalix.gona.ui.home;

import com.gartalix.gona.data.model.ability.AbilityItem;

import java.io.Serializable;
import java.util.List;

public class SerializableItemList implements Serializable {
	private static final long serialVersionUID = 1520094041705723293L;
	public List<AbilityItem> items;  
	}
