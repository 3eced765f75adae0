/*
 * Web client for the popular club detail page that loads each clicked link inside the same web
 * view rather than handing it to another app.
 */
package com.gartalix.gona.ui.club.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ClubPopularWebViewClient extends WebViewClient {

    final ClubPopularDetailActivity activity;

    ClubPopularWebViewClient(ClubPopularDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
