/*
 * Integer codes written in hex whose names give the decimal value; for example, 0x100c is 4108.
 * CODE_4097 equals GonaMessageHandler.MESSAGE_4097, and the declarations are out of numeric order.
 */
package com.gartalix.gona.constants;

public class RequestCodes {
    public static final int CODE_0 = 0;
    public static final int CODE_4097 = 0x1001;
    public static final int CODE_4103 = 0x1007;
    public static final int CODE_4104 = 0x1008;
    public static final int CODE_4099 = 0x1003;
    public static final int CODE_4100 = 0x1004;
    public static final int CODE_4108 = 0x100c;
    public static final int CODE_4102 = 0x1006;
    public static final int CODE_4101 = 0x1005;
    public static final int CODE_4105 = 0x1009;
    public static final int CODE_4106 = 0x100a;
    public static final int CODE_4107 = 0x100b;
}
