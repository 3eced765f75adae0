// Stand-in for the Umeng social SDK's UMSocialService: shares report success to the listener;
// sign-in answers cancelled and platform info answers not authorised (status -1, no data).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    private final SocializeEntity entity = new SocializeEntity();
    /** Test hook: the share contents set, in order, whether the share board was opened, the platform last posted to. */
    public final List<BaseShareContent> shareMedia = new ArrayList<BaseShareContent>();
    public boolean opened;
    public SHARE_MEDIA posted;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocialConfig();
    }

    public void setShareMedia(BaseShareContent content) {
        shareMedia.add(content);
    }

    // The stand-in has no share board to pick a platform on; shares go out through postShare.
    public void openShare(Activity activity, boolean forceStaticShare) {
        opened = true;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        posted = platform;
        listener.onStart();
        listener.onComplete(platform, 200, entity);
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(-1, null);
    }
}
