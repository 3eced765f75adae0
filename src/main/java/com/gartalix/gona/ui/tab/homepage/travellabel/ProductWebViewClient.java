/*
 * Keeps every link the product page's WebView follows inside that same WebView, by loading the URL
 * itself and reporting the navigation as handled.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductWebViewClient extends WebViewClient {
    final ProductDetailActivity activity;

    ProductWebViewClient(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
