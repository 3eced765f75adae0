// Stand-in for the Umeng social SDK's UMSsoHandler: a platform's sign-in handler. No sign-in screen
// is ever started, so no result ever comes back for it.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
    protected SHARE_MEDIA platform;

    protected UMSsoHandler(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public int getRequestCode() {
        return 0x5A00 + platform.ordinal();
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocialConfig().setSsoHandler(this);
    }

    // Nothing was started, so there is no sign-in to complete.
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
