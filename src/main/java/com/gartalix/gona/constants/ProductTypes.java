/*
 * Product type codes equal to their names. LINE through ACTIVITY get labels from
 * EventConstants.getTypeLabel, while NORMAL and MEMBER_RECHARGE map to null there.
 */
package com.gartalix.gona.constants;

public class ProductTypes {

    public static final String  NORMAL = "NORMAL";
    public static final String  LINE = "LINE";
    public static final String  HOTEL = "HOTEL";
    public static final String  SPOTS = "SPOTS";
    public static final String  FLIGHT_HOTEL = "FLIGHT_HOTEL";
    public static final String  SPOTS_HOTEL = "SPOTS_HOTEL";
    public static final String  ACTIVITY = "ACTIVITY";
    public static final String MEMBER_RECHARGE = "MEMBER_RECHARGE";


}
