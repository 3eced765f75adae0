// Stand-in for the Umeng social SDK's OauthHelper: sign-in never completes, so no platform is
// authorised.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return false;
    }
}
