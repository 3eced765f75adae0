package com.gartalix.gona.data;

import com.gartalix.gona.data.model.around.AroundItem;

/**
 * A guide entry of the expandable guide list and whether its text is expanded.
 */
public class SelectState {

	public boolean selected;
	private AroundItem status;

	public void setSelected(AroundItem status) {
		this.status = status;
	}

	public AroundItem getStatus() {
		return status;
	}
}
