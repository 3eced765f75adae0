package com.gartalix.gona.event;

import com.gartalix.gona.entity.model.club.ClubDetail;

/**
 * EventBus message: a club's join status or member count changed on another screen.
 */
public class ClubChangedEvent {

	private final ClubDetail club;

	public ClubChangedEvent(ClubDetail club) {
		this.club = club;
	}

	public ClubDetail getClub() {
		return club;
	}
}
