/*
 * Holds the app's shared codes as public static final fields: type, tag and kind strings, integer
 * codes, status, category and meal names, key names, and one default map point, with no methods.
 * All fields except DEFAULT_CENTER are compile-time constants, so Java copies their values into
 * the code that reads them, and that code must be recompiled when a value changes. DEFAULT_CENTER
 * is the only object field and is built once when the class is initialised. Several names share
 * one value, either by reading another field or by repeating the same literal, so code that
 * compares values cannot tell those names apart.
 */
package com.gartalix.gona.config;

import com.amap.api.maps.model.LatLng;

public class AppConstants {

    /**
     * Type code strings. All ten values in this group are different, so string equality tells any
     * one of them from the rest of the group.
     */
    public static final String BOAT_TYPE = "BOAT";
    public static final String LIVE_SUP_TYPE = "LIVESUP";
    public static final String DYNAMIC_SUP_TYPE = "DYNAMICSUP";
    public static final String ACTIVE_SUP_TYPE = "ACTIVESUP";
    public static final String TRAVEL_SPECIAL_SUP_TYPE = "TRAVELSPECIALSUP";
    public static final String LINE_SUP_TYPE = "LINELSUP";
    public static final String HOTEL_SUP_TYPE = "HOTELSUP";
    public static final String VIEW_SUP_TYPE = "VIEWSUP";
    public static final String RESTAURANT_TYPE = "RESTAURANT";
    public static final String PRODUCT_SUP_TYPE = "PRODUCTLSUP";

    /**
     * Tag and comment codes. TRAVEL_SPECIAL_SUP_TAG holds the same text as
     * TRAVEL_SPECIAL_SUP_TYPE, so a string equal to one is also equal to the other.
     */
    public static final String TRAVEL_SPECIAL_SUP_TAG = "TRAVELSPECIALSUP";
    public static final String LIVE_SUP_TAG = "LIVESUPTAG";
    public static final String ACTIVE_TAG = "ACTIVETYTAG";
    public static final String CLUB_TAG = "CLUBTAG";
    public static final String MEMBER_TAG = "MEMBERTAG";
    public static final String LIVE_COMMENT = "LIVECOM";
    public static final String DYNAMIC_COMMENT = "DYNAMICCOM";

    public static final String EMPTY_TEXT = "";

    /**
     * REGULAR_LINE_TYPE, FLIGHT_HOTEL_TYPE, SCENIC_HOTEL_TYPE and ACTIVITY_TYPE hold the same text
     * as the matching *_KIND fields below, so either name matches the same value.
     */
    public static final String REGULAR_LINE_TYPE = "REGULAR_LINE";
    public static final String FLIGHT_HOTEL_TYPE = "FLIGHT_HOTEL";
    public static final String SCENIC_HOTEL_TYPE = "SCENIC_HOTEL";
    /**
     * These two line codes are lower-case, unlike every other string in this class. A
     * case-sensitive comparison with upper-case text will not match them.
     */
    public static final String MASTER_LINE_TYPE = "master_line";
    public static final String WONDERFUL_LINE_TYPE = "wonderful_line";
    public static final String ACTIVITY_TYPE = "ACTIVITY";

    /**
     * GREAT_GIFT_KIND is the only kind here without a *_TYPE field that holds the same text.
     */
    public static final String REGULAR_LINE_KIND = "REGULAR_LINE";
    public static final String FLIGHT_HOTEL_KIND = "FLIGHT_HOTEL";
    public static final String SCENIC_HOTEL_KIND = "SCENIC_HOTEL";
    public static final String ACTIVITY_KIND = "ACTIVITY";
    public static final String GREAT_GIFT_KIND = "GREAT_GIFT";

    /**
     * Written in hexadecimal: 0x100 is 256 in decimal.
     */
    public static final int FLAG_BASE = 0x100;

    /**
     * Each FLAG_ name spells out its own decimal value, for example FLAG_110 is 110. They are
     * declared out of numeric order.
     */
    public static final int FLAG_NINE = 9;
    public static final int FLAG_TEN = 10;
    public static final int FLAG_FIVE = 5;
    public static final int FLAG_THREE = 3;
    public static final int FLAG_FOUR = 4;
    public static final int FLAG_110 = 110;

    /**
     * Small integer codes. VALUE_1_2 reads VALUE_1, so the two always hold 1 together. The other
     * suffixed names in this block are separate literals.
     */
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_1_2 = VALUE_1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3_2 = 3;
    public static final int VALUE_4_2 = 4;
    public static final int VALUE_5_2 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_7 = 7;
    public static final int VALUE_8 = 8;
    public static final int VALUE_9_2 = 9;
    public static final int VALUE_16 = 16;
    /**
     * Larger integer codes, grouped by their leading digits. Each name repeats its own value, so
     * to find a field by value, search for the digits in the name.
     */
    public static final int VALUE_65537 = 65537;
    public static final int VALUE_65538 = 65538;
    public static final int VALUE_65539 = 65539;
    public static final int VALUE_65540 = 65540;
    public static final int VALUE_65541 = 65541;
    public static final int VALUE_65542 = 65542;
    public static final int VALUE_65543 = 65543;
    public static final int VALUE_65544 = 65544;
    public static final int VALUE_65545 = 65545;
    public static final int VALUE_4106 = 4106;
    public static final int VALUE_4107 = 4107;
    public static final int VALUE_131073 = 131073;
    public static final int VALUE_131074 = 131074;
    public static final int VALUE_131075 = 131075;
    public static final int VALUE_131076 = 131076;
    public static final int VALUE_131077 = 131077;
    public static final int VALUE_131078 = 131078;
    public static final int VALUE_131079 = 131079;
    public static final int VALUE_131080 = 131080;
    public static final int VALUE_131081 = 131081;
    public static final int VALUE_131088 = 131088;
    public static final int VALUE_131089 = 131089;
    public static final int VALUE_131090 = 131090;
    public static final int VALUE_131091 = 131091;
    public static final int VALUE_131092 = 131092;
    public static final int VALUE_131093 = 131093;
    public static final int VALUE_131094 = 131094;
    public static final int VALUE_131095 = 131095;
    public static final int VALUE_131096 = 131096;
    public static final int VALUE_131097 = 131097;
    public static final int VALUE_131104 = 131104;
    public static final int VALUE_131105 = 131105;
    public static final int VALUE_131106 = 131106;
    public static final int VALUE_131107 = 131107;
    public static final int VALUE_131108 = 131108;
    public static final int VALUE_131109 = 131109;
    public static final int VALUE_131110 = 131110;
    public static final int VALUE_131111 = 131111;
    public static final int VALUE_131112 = 131112;
    /**
     * These aliases read the fields declared just above them, so each pair holds one value. A
     * switch cannot use an original and its alias as two separate case labels, because Java
     * rejects duplicate constants.
     */
    public static final int VALUE_131111_2 = VALUE_131111;
    public static final int VALUE_131112_2 = VALUE_131112;
    public static final int VALUE_131113 = 131113;
    public static final int VALUE_131120 = 131120;
    /**
     * Same aliasing as above, here for VALUE_131113 and VALUE_131120.
     */
    public static final int VALUE_131113_2 = VALUE_131113;
    public static final int VALUE_131120_2 = VALUE_131120;
    public static final int VALUE_131121 = 131121;
    public static final int VALUE_131122 = 131122;
    public static final int VALUE_131123 = 131123;
    public static final int VALUE_131124 = 131124;
    public static final int VALUE_196609 = 196609;
    public static final int VALUE_196610 = 196610;
    public static final int VALUE_196611 = 196611;
    public static final int VALUE_196612 = 196612;
    public static final int VALUE_196613 = 196613;
    public static final int VALUE_12294 = 12294;
    public static final int VALUE_196615 = 196615;
    public static final int VALUE_196616 = 196616;
    public static final int VALUE_196617 = 196617;
    public static final int VALUE_196624 = 196624;
    public static final int VALUE_262145 = 262145;
    public static final int VALUE_4194306 = 4194306;
    public static final int VALUE_262147 = 262147;
    public static final int VALUE_262148 = 262148;
    public static final int VALUE_262149 = 262149;
    public static final int VALUE_262150 = 262150;
    public static final int VALUE_262151 = 262151;
    public static final int VALUE_262152 = 262152;
    /**
     * Each of these two aliases reads the field declared just above it, so the pair always holds
     * one value.
     */
    public static final int VALUE_262152_2 = VALUE_262152;
    public static final int VALUE_262153 = 262153;
    public static final int VALUE_262153_2 = VALUE_262153;
    public static final int VALUE_262160 = 262160;
    public static final int VALUE_262161 = 262161;
    public static final int VALUE_262162 = 262162;

    /**
     * Role names: exactly two, MASTER and DEFAULT.
     */
    public static final String MASTER_ROLE = "MASTER";
    public static final String DEFAULT_ROLE = "DEFAULT";


    /**
     * Each name in this run repeats its own value, as in the groups above.
     */
    public static final int VALUE_327681 = 327681;
    public static final int VALUE_327682 = 327682;
    public static final int VALUE_327683 = 327683;
    public static final int VALUE_327684 = 327684;
    public static final int VALUE_327685 = 327685;
    public static final int VALUE_327686 = 327686;
    public static final int VALUE_327687 = 327687;
    public static final int VALUE_327688 = 327688;
    public static final int VALUE_327689 = 327689;
    public static final int VALUE_327696 = 327696;
    public static final int VALUE_327697 = 327697;
    public static final int VALUE_327698 = 327698;
    public static final int VALUE_327699 = 327699;
    public static final int VALUE_327700 = 327700;
    public static final int VALUE_327701 = 327701;
    public static final int VALUE_327702 = 327702;
    public static final int VALUE_327703 = 327703;
    public static final int VALUE_327704 = 327704;
    public static final int VALUE_327705 = 327705;
    public static final int VALUE_327712 = 327712;
    public static final int VALUE_327713 = 327713;
    public static final int VALUE_327714 = 327714;
    public static final int VALUE_393217 = 393217;
    public static final int VALUE_393218 = 393218;
    public static final int VALUE_393219 = 393219;
    public static final int VALUE_393220 = 393220;
    public static final int VALUE_393221 = 393221;
    /**
     * Second names for four fields of the 196609 group. They read the originals rather than
     * repeating literals, so they follow any change to them.
     */
    public static final int VALUE_196609_2 = VALUE_196609;
    public static final int VALUE_196610_2 = VALUE_196610;
    public static final int VALUE_196611_2 = VALUE_196611;
    public static final int VALUE_196612_2 = VALUE_196612;
    public static final int VALUE_458753 = 458753;
    public static final int VALUE_458754 = 458754;
    public static final int VALUE_458755 = 458755;
    public static final int VALUE_458756 = 458756;
    public static final int VALUE_458757 = 458757;
    public static final int VALUE_458758 = 458758;
    public static final int VALUE_524289 = 524289;
    public static final int VALUE_524290 = 524290;
    public static final int VALUE_524291 = 524291;
    public static final int VALUE_524292 = 524292;

    /**
     * A second set of small codes from 1 to 10. These are literals, not aliases of the VALUE_1 to
     * VALUE_9_2 fields above, so changing one set leaves the other unchanged.
     */
    public static final int VALUE_1_3 = 1;
    public static final int VALUE_2_2 = 2;
    public static final int VALUE_3_3 = 3;
    public static final int VALUE_4_3 = 4;
    public static final int VALUE_5_3 = 5;
    public static final int VALUE_6_2 = 6;
    public static final int VALUE_7_2 = 7;
    public static final int VALUE_8_2 = 8;
    public static final int VALUE_9_3 = 9;
    public static final int VALUE_10 = 10;

    /**
     * An action name in dotted form. Any two places that must agree on this name need to read this
     * same field, since only the text links them.
     */
    public static final String CLUB_STATE_CHANGE_ACTION = "com.clubstatechange";

    /**
     * Status names. ALL_STATUS holds the same text as ALL_ORDER_STATUS and ALL_ORDER_TYPE below.
     */
    public static final String ALL_STATUS = "ALL";
    public static final String NOT_START_STATUS = "NOTSTART";
    public static final String FULL_STATUS = "FULL";
    public static final String START_STATUS = "START";
    public static final String END_STATUS = "END";
    /**
     * Gender values sit in the same block as the statuses but are separate names with their own
     * values.
     */
    public static final String MALE_GENDER = "MALE";
    public static final String FEMALE_GENDER = "FEMALE";
    public static final String AVAILABLE_STATUS = "AVAILABLE";
    public static final String DELETED_STATUS = "DELETED";

    /**
     * RESTAURANT_NAME holds the same text as RESTAURANT_TYPE, and HOTEL_NAME the same as
     * HOTEL_CATEGORY.
     */
    public static final String RESTAURANT_NAME = "RESTAURANT";
    public static final String BREAKFAST_MEAL = "BREAKFAST";
    public static final String LUNCH_MEAL = "LUNCH";
    public static final String DINNER_MEAL = "DINNER";
    public static final String HOTEL_NAME = "HOTEL";

    /**
     * SCENIC_NAME holds the same text as SCENIC_CATEGORY.
     */
    public static final String SCENIC_NAME = "SCENIC";
    public static final String TRAIN_NAME = "TRAIN";
    public static final String FLIGHT_NAME = "FLIGHT";
    public static final String BUS_NAME = "BUS";

    /**
     * Another literal set from 1 to 4, independent of the VALUE_ fields declared earlier.
     */
    public static final int VALUE_1_4 = 1;
    public static final int VALUE_2_3 = 2;
    public static final int VALUE_3_4 = 3;
    public static final int VALUE_4_4 = 4;

    /**
     * Order status names. ALL_ORDER_STATUS and ALL_ORDER_TYPE both hold ALL, so a value equal to
     * one equals the other.
     */
    public static final String WAITING_PAY_STATUS = "WAITING_PAY";
    public static final String WAITING_DELIVERY_STATUS = "WAITING_DELIVERY";
    public static final String SHIPPING_STATUS = "SHIPPING";
    public static final String FINISH_STATUS = "FINISH";
    public static final String ALL_ORDER_STATUS = "ALL";
    public static final String CANCEL_STATUS = "CANCEL";
    public static final String REFUNDED_STATUS = "REFUNDED";
    public static final String CLOSED_STATUS = "CLOSED";
    public static final String ALL_ORDER_TYPE = "ALL";
    /**
     * Order categories. ACTIVITY_CATEGORY holds the same text as ACTIVITY_TYPE and ACTIVITY_KIND.
     */
    public static final String TRAVEL_CATEGORY = "TRAVEL";
    public static final String HOTEL_CATEGORY = "HOTEL";
    public static final String SCENIC_CATEGORY = "SCENIC";
    public static final String ACTIVITY_CATEGORY = "ACTIVITY";
    public static final String MEMBER_CATEGORY = "MEMBER";

    /**
     * GIFT is a separate value from GREAT_GIFT_KIND; the two do not match each other.
     */
    public static final String GIFT_TYPE = "GIFT";

    /**
     * Field value kinds: plain text or a date.
     */
    public static final String TEXT_TYPE = "TEXT";
    public static final String DATE_TYPE = "DATE";

    public static final String UMENG_SHARE_PACKAGE = "com.umeng.share";
    public static final String UMENG_LOGIN_PACKAGE = "com.umeng.login";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Key names for an order id and a price. A value stored under one of these keys is found again
     * only by the same key text, so both sides should read these fields.
     */
    public static final String BIZ_ORDER_ID_KEY = "bizOrderId";
    public static final String PRICE_KEY = "price";

    /**
     * Default map centre as an AMap LatLng. Its constructor takes latitude first, so 25.054071 is
     * the latitude and 102.790144 the longitude.
     */
    public static final LatLng DEFAULT_CENTER = new LatLng(25.054071,102.790144);

}
