/*
 * Shows the service terms by loading a fixed web address into a WebView with JavaScript, file
 * access and built-in zoom turned on.
 */
package com.gartalix.gona.ui.common;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;

public class ServiceTermsActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_serviceterms);
        setTitleText(getString(R.string.title_serviceterms));
        // Looked up after setContentView because the view comes from that layout; loadTermsPage
        // needs this field to be set.
        webView = (WebView) findViewById(R.id.webView);
        loadTermsPage();

    }

    private void loadTermsPage() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl("http://www.baidu.com");
    }
}
