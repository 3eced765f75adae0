package com.gartalix.gona.model.net.user.contact;

import com.gartalix.gona.net.model.user.contact.ContactInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The travellers picked in the visitor list, handed back to the order screens.
 */
public class TouristList implements Serializable {

	private static final long serialVersionUID = -1712934415720496253L;

	public List<ContactInfo> tourists;
}
