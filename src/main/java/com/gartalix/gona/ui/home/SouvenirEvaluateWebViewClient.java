/*
 * Keeps link navigation inside the evaluate screen's WebView.
 */
package com.gartalix.gona.ui.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SouvenirEvaluateWebViewClient extends WebViewClient {
        final SouvenirEvaluateActivity activity;
        
        SouvenirEvaluateWebViewClient(SouvenirEvaluateActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in the same view and returning true stops the system from handing
            // the link to another app.
            view.loadUrl(url);
            return true;
        }
    }
