// Stand-in for the Umeng social SDK's UMServiceFactory.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    /** Test hook: the service handed out last, with the share contents set on it. */
    public static UMSocialService last;

    public static UMSocialService getUMSocialService(String descriptor) {
        return last = new UMSocialService();
    }
}
