package com.gartalix.gona.model.data.travelnote;

import com.gartalix.gona.model.api.route.LocationItem;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a travel note: where it was, its pictures and its text.
 */
public class TravelNoteContent implements Serializable {

	private static final long serialVersionUID = -7447093718823605471L;

	public LocationItem location;
	public List<String> images;
	public String description;
}
