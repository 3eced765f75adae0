/*
 * Groups integer result codes as public constants, one per value, whose names spell out their
 * literal, so CODE_3000001 is 3000001. The class holds only constants and no behavior. Because
 * each name encodes its value, changing a literal without renaming the constant would make the
 * name misleading, and callers compare codes by value, for example code ==
 * ResultCodes.CODE_6000000.
 */
package com.e.a.api.request;

/**
 * Response code constants.
 */
public class ResultCodes {

    /**
     * Integer.MIN_VALUE, -2147483648, lies below every other constant here, so it cannot clash
     * with any of them.
     */
    public static final int CODE_INT_MIN = Integer.MIN_VALUE;
    /**
     * Zero is kept as a code of its own, distinct from the minimum value above.
     */
    public static final int CODE_ZERO = 0;

    /**
     * Codes in the 1003xxx range step by ten up to 1003070, then resume at 1003130; 1010000 closes
     * the group.
     */
    public static final int CODE_1003010 = 1003010;
    public static final int CODE_1003020 = 1003020;
    public static final int CODE_1003030 = 1003030;
    public static final int CODE_1003040 = 1003040;
    public static final int CODE_1003050 = 1003050;
    public static final int CODE_1003060 = 1003060;
    public static final int CODE_1003070 = 1003070;
    public static final int CODE_1003130 = 1003130;
    public static final int CODE_1003140 = 1003140;
    public static final int CODE_1003150 = 1003150;
    public static final int CODE_1003160 = 1003160;
    public static final int CODE_1003170 = 1003170;
    public static final int CODE_1003180 = 1003180;
    public static final int CODE_1010000 = 1010000;

    /**
     * Codes in the 3000xxx range; values in the gaps, such as 3000002, are not defined here.
     */
    public static final int CODE_3000001 = 3000001;
    public static final int CODE_3000003 = 3000003;
    public static final int CODE_3000005 = 3000005;
    public static final int CODE_3000006 = 3000006;
    public static final int CODE_3000007 = 3000007;
    public static final int CODE_3000008 = 3000008;
    public static final int CODE_3000011 = 3000011;
    public static final int CODE_3000012 = 3000012;

    public static final int CODE_5000003 = 5000003;
    public static final int CODE_5000005 = 5000005;
    public static final int CODE_5000006 = 5000006;

    /**
     * Codes in the 6000xxx range, followed by 6999999, 7000002 and 16005000, all of which fit
     * easily in an int.
     */
    public static final int CODE_6000000 = 6000000;
    public static final int CODE_6000017 = 6000017;
    public static final int CODE_6000018 = 6000018;
    public static final int CODE_6000021 = 6000021;
    public static final int CODE_6000022 = 6000022;
    public static final int CODE_6000023 = 6000023;
    public static final int CODE_6000040 = 6000040;
    public static final int CODE_6000041 = 6000041;
    public static final int CODE_6000100 = 6000100;
    /**
     * Declaration order has no effect; this negative code is an ordinary constant like the others.
     */
    public static final int CODE_NEG_380 = -380;
    public static final int CODE_6000101 = 6000101;
    public static final int CODE_6000200 = 6000200;
    public static final int CODE_6000201 = 6000201;
    public static final int CODE_6000202 = 6000202;
    public static final int CODE_6000203 = 6000203;
    public static final int CODE_6000204 = 6000204;
    public static final int CODE_6000300 = 6000300;
    public static final int CODE_6999999 = 6999999;
    public static final int CODE_7000002 = 7000002;
    public static final int CODE_16005000 = 16005000;

    /**
     * Negative codes from -100 down to -370, mostly 20 apart; together with -380 above, none of
     * them equals any positive code.
     */
    public static final int CODE_NEG_100 = -100;
    public static final int CODE_NEG_120 = -120;
    public static final int CODE_NEG_140 = -140;
    public static final int CODE_NEG_160 = -160;
    public static final int CODE_NEG_180 = -180;
    public static final int CODE_NEG_200 = -200;
    public static final int CODE_NEG_220 = -220;
    public static final int CODE_NEG_250 = -250;
    public static final int CODE_NEG_260 = -260;
    public static final int CODE_NEG_270 = -270;
    public static final int CODE_NEG_280 = -280;
    public static final int CODE_NEG_300 = -300;
    public static final int CODE_NEG_320 = -320;
    public static final int CODE_NEG_340 = -340;
    public static final int CODE_NEG_360 = -360;
    public static final int CODE_NEG_370 = -370;
}
