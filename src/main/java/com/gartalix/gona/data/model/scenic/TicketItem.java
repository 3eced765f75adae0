package com.gartalix.gona.data.model.scenic;

/**
 * A ticket in the ticket dialog of the scenic detail page, and whether it is picked.
 */
public class TicketItem {

	private ScenicDetail.Ticket ticket;
	private boolean checked;

	public ScenicDetail.Ticket getTicket() {
		return ticket;
	}

	public void setTicket(ScenicDetail.Ticket ticket) {
		this.ticket = ticket;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
