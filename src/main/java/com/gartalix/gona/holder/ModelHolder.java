/*
 * Wraps one ClubDetail, fixed at construction and returned unchanged by getPayload.
 */
package com.gartalix.gona.holder;

import com.gartalix.gona.entity.model.club.ClubDetail;

public class ModelHolder {
	private ClubDetail payload;

	public ModelHolder(ClubDetail payload) {
		this.payload = payload;
	}

	public ClubDetail getPayload() {
		return payload;
	}

}
