/*
 * Lets a loaded web page name the screen: the title the page reports becomes the activity's title
 * text unless the activity already has one.
 */
package com.gartalix.gona.ui.common;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's own title when the caller passed none.
 */
class ContentWebChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    ContentWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // TextUtils.isEmpty treats null and "" alike, so either one counts as no title.
        if (TextUtils.isEmpty(activity.title)) {
            activity.setTitleText(title);
        }
    }
}
