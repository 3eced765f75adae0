package com.gartalix.gona.model.net.common;

/**
 * One latest-arrival time offered on the hotel order page, and whether it is the chosen one.
 */
public class RoomTimeItem {

	private String time;
	private boolean selected;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
