/*
 * Keeps links clicked in the specifics WebView loading in that same view. Returning true tells the
 * WebView the URL was handled here.
 */
package com.gartalix.gona.ui.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SouvenirSpecificsWebViewClient extends WebViewClient {
        final SouvenirSpecificsActivity activity;
        
        SouvenirSpecificsWebViewClient(SouvenirSpecificsActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
