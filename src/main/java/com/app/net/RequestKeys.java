/*
 * Names of request parameters as string constants; MT_KEY equals the "_mt" key that BaseRequest's
 * constructor writes as a literal, so the two must stay in step if either changes.
 */
package com.app.net;

public final class RequestKeys {
    public final static String FT_KEY = "_ft";
    public final static String LO_KEY = "_lo";
    public final static String TK_KEY = "_tk";
    public final static String DTK_KEY = "_dtk";
    public final static String MT_KEY = "_mt";
    public final static String SIG_KEY = "_sig";
    public final static String AID_KEY = "_aid";
    public final static String CID_KEY = "_cid";
    public final static String DID_KEY = "_did";
    public final static String UID_KEY = "_uid";
    public final static String VC_KEY = "_vc";
    public static final String SM_KEY = "_sm";
    public static final String PN_KEY = "_pn";
    public static final String DYN_KEY = "_dyn";
}
