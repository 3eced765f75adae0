/*
 * Shows a splash screen for 3000 ms while it starts several background tasks: push registration, a
 * user-info query when logged in, and a system-config query. When the delayed MSG_GO_NEXT arrives,
 * a first start clears the first-start flag and opens GuideActivity. Every path then finishes,
 * which reveals the activity beneath. finish and onDestroy both remove the pending message so it
 * cannot fire after the screen is gone.
 */
package com.gartalix.gona.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.gartalix.gona.R;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.guide.GuideActivity;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LogoActivity extends BaseActivity
{
    private static final int MSG_GO_NEXT = 1;
    
    private static final int SPLASH_DELAY_MS = 3000;
    
    private Context context2;
    
    @Override
    public void onMessageReceived(Message msg)
    {
        switch (msg.what)
        {
            case MSG_GO_NEXT:
                // The flag is cleared before the guide opens, so every later launch goes straight
                // to finish.
                if (AppPrefs.isFirstStart(this))
                {
                    AppPrefs.setNotFirstStart(this);
                    startActivity(new Intent(LogoActivity.this, GuideActivity.class));
                    finish();
                }
                else
                {
                    finish();
                }
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context2 = this;
        setContentView(R.layout.ac_logo);
        setRightVisible(false);
        registerPushId();
        queryAppSettings();
        queryAdConfig();
        loadingHelper.sendEmptyMessageDelayed(MSG_GO_NEXT, SPLASH_DELAY_MS);
    }
    
    /**
     * Cancels the pending MSG_GO_NEXT, so an early finish cannot trigger a second finish or open
     * the guide. It then applies the slide transition.
     */
    @Override
    public void finish()
    {
        loadingHelper.removeMessages(MSG_GO_NEXT);
        super.finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
    
    private void queryAdConfig()
    {
        DeviceSessionManager.getInstance(getApplicationContext()).querySystemConfig(
                                                                               new LogoAdConfigCallback(this));
    }
    
    protected void onDestroy()
    {
        loadingHelper.removeMessages(MSG_GO_NEXT);
        super.onDestroy();
    }
    
    private void queryAppSettings()
    {
        // The user-info query is sent only for a logged-in user.
        if (AppPrefs.isLoggedIn(this))
        {
            
            DeviceSessionManager.getInstance(this).queryUserInfo(new LogoSettingCallback(this));
        }
    }
    
    /**
     * A stored registration id takes priority, and JPush's id is used only when the stored one is
     * empty.
     */
    private void registerPushId()
    {
        String regId = AppPrefs.getRegistrationId(this);
        if (TextUtils.isEmpty(regId))
        {
            regId = JPushInterface.getRegistrationID(this);
            
        }
        registerToken(regId);
    }
    
    private void registerToken(String regId)
    {
        // Uploads only when no token has been recorded as registered and the id is non-empty.
        if (!AppPrefs.isApnsTokenRegistered(this) && !TextUtils.isEmpty(regId))
        {
            DeviceSessionManager.getInstance(this).savePushRegistration(
                                                               regId,
                                                               new LogoLoginCallback(
                                                                   this));
        }
    }
    
}
