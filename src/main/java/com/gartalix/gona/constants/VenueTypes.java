/*
 * Venue type codes; SCENIC and HOTEL match the EventConstants strings of the same names.
 */
package com.gartalix.gona.constants;

public class VenueTypes {

    public static final String  SCENIC = "SCENIC";
    public static final String  HOTEL = "HOTEL";
    public static final String  RESTAURANT = "RESTAURANT";
}
