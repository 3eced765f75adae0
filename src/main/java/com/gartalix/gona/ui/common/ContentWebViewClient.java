package com.gartalix.gona.ui.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the page view and closes the loading dialog once a page has loaded.
 */
class ContentWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    ContentWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingHelper.sendEmptyMessage(WebViewActivity.MSG_DISMISS_LOADING);
    }
}
