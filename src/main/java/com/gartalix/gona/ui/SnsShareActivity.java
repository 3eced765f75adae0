package com.gartalix.gona.ui;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.gartalix.gona.ui.base.BaseActivity;

/**
 * Reads share text, link and images from intent extras and builds content for five platforms:
 * WeChat, WeChat Moments, QQ, QZone and Sina Weibo.
 */
public class SnsShareActivity extends BaseActivity {
    private UMSocialService shareService = null;
    private String dialogTitle = null;
    private String dialogMessage = null;
    private String shareTitle = null;
    private String shareContent = null;
    private String shareImageUrl = null;
    private String shareImageLocal = null;
    private String shareWebPage = null;
    private Bitmap shareThumb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because registerDeviceReceiver() and setupScrollListeners() both use
        // shareService.
        shareService = com.umeng.socialize.controller.a_2.a("com.umeng.share");
        registerDeviceReceiver();
        setupScrollListeners();
    }

    private void setupScrollListeners() {
        // All extras are optional. A missing one reads as null, and postShare() then leaves that
        // field unset.
        dialogTitle = getIntent().getStringExtra("dlg_title");
        dialogMessage = getIntent().getStringExtra("dlg_message");

        shareTitle = getIntent().getStringExtra("share_title");
        shareContent = getIntent().getStringExtra("share_content");
        shareImageUrl = getIntent().getStringExtra("share_image_url");
        shareImageLocal = getIntent().getStringExtra("share_image_local");
        shareWebPage = getIntent().getStringExtra("share_web_page");
        shareThumb = (Bitmap) getIntent().getParcelableExtra("share_web_page_thumb");

        // These are the same five platforms that postShare() fills with content.
        shareService
                .c()
                .c(com.umeng.socialize.bean.p.WEIXIN, com.umeng.socialize.bean.p.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.p.QQ, com.umeng.socialize.bean.p.QZONE,
                        com.umeng.socialize.bean.p.SINA);

        shareService.a(this, false);
    }

    private void initTitleBar() {
        com.umeng.socialize.sso.l qq = new com.umeng.socialize.sso.l(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qq.d("http://www.umeng.com/social");
        qq.i();
        com.umeng.socialize.sso.c qZone = new com.umeng.socialize.sso.c(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");// appId
        qZone.i();
    }

    /**
     * Order: the sso.j handler is registered first, then the QQ and QZone handlers, then the two
     * WeChat handlers.
     */
    private void registerDeviceReceiver() {
        shareService
                .c()
                .a(new com.umeng.socialize.sso.j());
        initTitleBar();
        setupWeixin();
    }

    private void setupWeixin() {
        com.umeng.socialize.weixin.a.a_2 weixinQ = new com.umeng.socialize.weixin.a.a_2(this,
                "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");

        weixinQ.i();
        // 支持微信朋友圈
        com.umeng.socialize.weixin.a.a_2 weixinCircle = new com.umeng.socialize.weixin.a.a_2(this,
                "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        // This second handler differs from the first only by this d(true) call.
        weixinCircle.d(true);
        weixinCircle.i();
    }

    /**
     * Every platform gets the same fields. When both a local and a URL image are given, the URL
     * image is set after the local one.
     */
    private void postShare() {
        UMImage localPhoto = null;
        UMImage urlPhoto = null;

        shareService
                .c()
                .a(new com.umeng.socialize.sso.j());

        // A UMImage is built only for an image extra that is present.
        if (shareImageLocal != null)
            localPhoto = new UMImage(this, shareImageLocal);

        if (shareImageUrl != null)
            urlPhoto = new UMImage(this, shareImageUrl);

        // 设置微信好友分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        if (shareTitle != null)
            weixinContent.a(shareTitle);
        if (shareContent != null)
            weixinContent.d(shareContent);
        if (shareWebPage != null)
            weixinContent.b(shareWebPage);
        if (localPhoto != null)
            weixinContent.a(localPhoto);
        if (urlPhoto != null)
            weixinContent.a(urlPhoto);

        shareService.a(weixinContent);

        // 设置微信朋友圈分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        if (shareTitle != null)
            circleMedia.a(shareTitle);
        if (shareContent != null)
            circleMedia.d(shareContent);
        if (shareWebPage != null)
            circleMedia.b(shareWebPage);
        if (localPhoto != null)
            circleMedia.a(localPhoto);
        if (urlPhoto != null)
            circleMedia.a(urlPhoto);

        shareService.a(circleMedia);

        // 设置QQ分享内容
        QQShareContent qqShareContent = new QQShareContent();
        if (shareTitle != null)
            qqShareContent.a(shareTitle);
        if (shareContent != null)
            qqShareContent.d(shareContent);
        if (shareWebPage != null)
            qqShareContent.b(shareWebPage);
        if (localPhoto != null)
            qqShareContent.a(localPhoto);
        if (urlPhoto != null)
            qqShareContent.a(urlPhoto);

        shareService.a(qqShareContent);

        // 设置QQ空间分享内容
        QZoneShareContent qzone = new QZoneShareContent();
        if (shareTitle != null)
            qzone.a(shareTitle);
        if (shareContent != null)
            qzone.d(shareContent);
        if (shareWebPage != null)
            qzone.b(shareWebPage);
        if (localPhoto != null)
            qzone.a(localPhoto);
        if (urlPhoto != null)
            qzone.a(urlPhoto);

        shareService.a(qzone);

        // 设置新浪微博分享内容
        SinaShareContent sinaShareContent = new SinaShareContent();
        if (shareTitle != null)
            sinaShareContent.a(shareTitle);
        if (shareContent != null)
            sinaShareContent.d(shareContent);
        if (shareWebPage != null)
            sinaShareContent.b(shareWebPage);
        if (localPhoto != null)
            sinaShareContent.a(localPhoto);
        if (urlPhoto != null)
            sinaShareContent.a(urlPhoto);

        shareService.a(sinaShareContent);
    }

}
