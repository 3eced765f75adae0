/*
 * Shares content from intent extras through the Umeng social service to WeChat, WeChat Moments,
 * QQ, QZone and Sina Weibo. onCreate fetches the service first, registers the sign-in handlers,
 * and then calls openShareBoard. That method reads the extras, limits the board to the five
 * platforms, and has postShare build one content object per platform from the same fields. Then it
 * opens the share board. Every extra is optional: a missing one stays null and its setter is
 * skipped.
 */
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

public class SnsShareActivity extends BaseActivity {
    /**
     * Fetched in onCreate under the descriptor "com.umeng.share" before any other method uses it.
     */
    private UMSocialService shareService = null;
    private String dialogTitle = null;
    private String dialogMessage = null;
    private String shareTitle = null;
    private String shareContent = null;
    private String shareImageUrl = null;
    private String shareImageLocal = null;
    private String shareWebPage = null;
    /**
     * Thumbnail read as a Parcelable extra and cast to Bitmap.
     */
    private Bitmap shareThumb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because setupSsoHandlers() and openShareBoard() both use
        // shareService.
        shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share");
        setupSsoHandlers();
        openShareBoard();
    }

    private void openShareBoard() {
        dialogTitle = getIntent().getStringExtra("dlg_title");
        dialogMessage = getIntent().getStringExtra("dlg_message");

        shareTitle = getIntent().getStringExtra("share_title");
        shareContent = getIntent().getStringExtra("share_content");
        shareImageUrl = getIntent().getStringExtra("share_image_url");
        shareImageLocal = getIntent().getStringExtra("share_image_local");
        shareWebPage = getIntent().getStringExtra("share_web_page");
        shareThumb = (Bitmap) getIntent().getParcelableExtra("share_web_page_thumb");

        // These five platforms are the ones set up with content in postShare.
        shareService
                .getConfig()
                .setPlatforms(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                        com.umeng.socialize.bean.SHARE_MEDIA.QQ, com.umeng.socialize.bean.SHARE_MEDIA.QZONE,
                        com.umeng.socialize.bean.SHARE_MEDIA.SINA);

        postShare();
        shareService.openShare(this, false);
    }

    /**
     * Registers the QQ and QZone handlers with the same app id and key pair.
     */
    private void setupQQ() {
        com.umeng.socialize.sso.UMQQSsoHandler qq = new com.umeng.socialize.sso.UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qq.setTargetUrl("http://www.umeng.com/social");
        qq.addToSocialSDK();
        com.umeng.socialize.sso.QZoneSsoHandler qZone = new com.umeng.socialize.sso.QZoneSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");// appId
        qZone.addToSocialSDK();
    }

    /**
     * Order: the SinaSsoHandler is registered first, then the QQ and QZone handlers, then the two
     * WeChat handlers.
     */
    private void setupSsoHandlers() {
        shareService
                .getConfig()
                .setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());
        setupQQ();
        setupWeixin();
    }

    /**
     * Registers two WeChat handlers, one for chat and one for Moments.
     */
    private void setupWeixin() {
        com.umeng.socialize.weixin.controller.UMWXHandler weixinHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(this,
                "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");

        weixinHandler.addToSocialSDK();
        // 支持微信朋友圈
        com.umeng.socialize.weixin.controller.UMWXHandler weixinCircle = new com.umeng.socialize.weixin.controller.UMWXHandler(this,
                "YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        // This second handler differs from the first only by this setToCircle(true) call.
        weixinCircle.setToCircle(true);
        weixinCircle.addToSocialSDK();
    }

    /**
     * Builds one content object per platform from the same fields and hands each to the service
     * with setShareMedia.
     */
    private void postShare() {
        UMImage localPhoto = null;
        UMImage urlPhoto = null;

        shareService
                .getConfig()
                .setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());

        // An image can come from a local path, a URL, or both.
        if (shareImageLocal != null)
            localPhoto = new UMImage(this, shareImageLocal);

        if (shareImageUrl != null)
            urlPhoto = new UMImage(this, shareImageUrl);

        // 设置微信好友分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        if (shareTitle != null)
            weixinContent.setTitle(shareTitle);
        if (shareContent != null)
            weixinContent.setShareContent(shareContent);
        if (shareWebPage != null)
            weixinContent.setTargetUrl(shareWebPage);
        // The local image is set first and the URL image after it, so when both extras are given
        // the URL image is the last one set; the same order repeats for every platform below.
        if (localPhoto != null)
            weixinContent.setShareImage(localPhoto);
        if (urlPhoto != null)
            weixinContent.setShareImage(urlPhoto);

        shareService.setShareMedia(weixinContent);

        // 设置微信朋友圈分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        if (shareTitle != null)
            circleMedia.setTitle(shareTitle);
        if (shareContent != null)
            circleMedia.setShareContent(shareContent);
        if (shareWebPage != null)
            circleMedia.setTargetUrl(shareWebPage);
        if (localPhoto != null)
            circleMedia.setShareImage(localPhoto);
        if (urlPhoto != null)
            circleMedia.setShareImage(urlPhoto);

        shareService.setShareMedia(circleMedia);

        // 设置QQ分享内容
        QQShareContent qqShareContent = new QQShareContent();
        if (shareTitle != null)
            qqShareContent.setTitle(shareTitle);
        if (shareContent != null)
            qqShareContent.setShareContent(shareContent);
        if (shareWebPage != null)
            qqShareContent.setTargetUrl(shareWebPage);
        if (localPhoto != null)
            qqShareContent.setShareImage(localPhoto);
        if (urlPhoto != null)
            qqShareContent.setShareImage(urlPhoto);

        shareService.setShareMedia(qqShareContent);

        // 设置QQ空间分享内容
        QZoneShareContent qzone = new QZoneShareContent();
        if (shareTitle != null)
            qzone.setTitle(shareTitle);
        if (shareContent != null)
            qzone.setShareContent(shareContent);
        if (shareWebPage != null)
            qzone.setTargetUrl(shareWebPage);
        if (localPhoto != null)
            qzone.setShareImage(localPhoto);
        if (urlPhoto != null)
            qzone.setShareImage(urlPhoto);

        // Each setShareMedia call passes a different content type, one per platform.
        shareService.setShareMedia(qzone);

        // 设置新浪微博分享内容
        SinaShareContent sinaShareContent = new SinaShareContent();
        if (shareTitle != null)
            sinaShareContent.setTitle(shareTitle);
        if (shareContent != null)
            sinaShareContent.setShareContent(shareContent);
        if (shareWebPage != null)
            sinaShareContent.setTargetUrl(shareWebPage);
        if (localPhoto != null)
            sinaShareContent.setShareImage(localPhoto);
        if (urlPhoto != null)
            sinaShareContent.setShareImage(urlPhoto);

        shareService.setShareMedia(sinaShareContent);
    }

}
