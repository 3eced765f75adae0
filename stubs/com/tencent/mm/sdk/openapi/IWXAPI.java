// Stand-in for the WeChat SDK's IWXAPI: WeChat counts as not installed, so no request is sent and
// no payment is made unless a test says otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {
    private static boolean installed;
    private String appId;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return installed;
    }

    public boolean sendReq(PayReq req) {
        return installed && appId != null;
    }

    public void unregisterApp() {
        appId = null;
    }

    /** Hands the answer carried by the intent WeChat opened the app with (extra "errCode") to the handler; false without one. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra("errCode")) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra("errCode", 0);
        handler.onResp(resp);
        return true;
    }

    /** For tests only: lets sendReq hand requests on; the test then delivers the BaseResp itself. */
    public static void setInstalledForTests(boolean isInstalled) {
        installed = isInstalled;
    }
}
