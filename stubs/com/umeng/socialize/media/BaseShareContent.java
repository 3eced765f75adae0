// Stand-in for the Umeng social SDK's per-platform share content: title, text, link and image.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
    private String title;
    private String shareContent;
    private String targetUrl;
    private UMImage shareImage;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    /** Test hook: what a share of this content carries. */
    @Override
    public String toString() {
        return title + "|" + shareContent + "|" + targetUrl + "|" + shareImage;
    }
}
