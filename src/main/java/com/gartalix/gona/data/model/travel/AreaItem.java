package com.gartalix.gona.data.model.travel;

import java.io.Serializable;

/**
 * A destination (city or area) that opens the travel city pages: id and pid open its content,
 * cityId and areaId its routes, guides and notes.
 */
public class AreaItem implements Serializable {

	private static final long serialVersionUID = -4536027018452871391L;

	public long id;
	public int pid;
	public int cityId;
	public long areaId;
	public String name;
	public String imageUrl;
}
