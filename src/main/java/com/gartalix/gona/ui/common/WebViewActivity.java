/*
 * Shows a web page whose address, optional title and plainMode flag arrive as intent extras set by
 * the start overloads. onCreate injects the WebView, configures it and loads the address behind a
 * progress dialog, and MSG_DISMISS_LOADING messages close that dialog. Back steps through the page
 * history before closing the screen, and finish empties the window's decor view first.
 */
package com.gartalix.gona.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.StringUtils;

/**
 * 网页加载
 */
@ContentView(R.layout.ac_web)
public class WebViewActivity extends BaseActivity {
    /**
     * Message code that onMessageReceived handles by closing the loading dialog opened in
     * initWebView.
     */
    static final int MSG_DISMISS_LOADING = 0x1001;

    /**
     * 显示网页
     */
    @ViewInject(R.id.wv_content)
    private WebView webView;

    //显示的标题
    String title;

    //当前View的url
    private String url;

    //为true时不设置WebChromeClient
    private boolean plainMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initWebView();
        updateTitle();
    }

    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
            case MSG_DISMISS_LOADING:
                dismissProgressDialog();
                break;
        }//end switch

    }

    /**
     * Passes only the address; with no title extra, getIntentTitle returns null and updateTitle
     * sets an empty title.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("data", url);

        context.startActivity(intent);
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("data", url);
        intent.putExtra(AppPrefs.TITLE, title);

        context.startActivity(intent);
    }

    public static void start(Context context, String title, String url,boolean plainMode) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("data", url);
        intent.putExtra(AppPrefs.TITLE, title);
        // plainMode travels under the AppPrefs.SELECT_TYPE key; true means no WebChromeClient is
        // installed.
        intent.putExtra(AppPrefs.SELECT_TYPE, plainMode);

        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String tempUrl = intent.getStringExtra("data");

        // The stored url is replaced only by a non-empty extra, and no load is started here.
        if(tempUrl != null && !TextUtils.isEmpty(tempUrl)){
            url = tempUrl;
            LogUtils.d("onNewIntent  to load url : " + tempUrl);
        }//end if

    }

    private void initWebView() {
        Intent intent = getIntent();
        // title is null when the intent has no title extra; setTitleText is then skipped, and
        // updateTitle sets an empty title.
        title = getIntentTitle();
        url = intent.getStringExtra("data");
        // Defaults to false, so the chrome client is installed unless a caller asks otherwise.
        plainMode = intent.getBooleanExtra(AppPrefs.SELECT_TYPE, false);

        LogUtils.d("initData to load url : " + url);

        if (!StringUtils.isEmpty(title))
            setTitleText(title);

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);        //打开插件
        settings.setAllowFileAccess(true);// 设置允许访问文件数据true
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);//关键点，这个意思是否加载的网页自适应手机屏幕
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setSupportZoom(true); // 支持缩放
        // setDisplayZoomControls was added in API 11; this check skips it on HONEYCOMB and
        // earlier.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
            //拿掉右下角的缩放按钮，但是缩放功能还在。。。。。
            settings.setDisplayZoomControls(false);
        }

        // Every load fetches from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存

        webView.setWebViewClient(new ContentWebViewClient(this));
        if(!plainMode){
            webView.setWebChromeClient(new ContentWebChromeClient(this));
        }

        // With no address, the progress dialog is never shown, so nothing needs to be dismissed.
        if (url != null) {
            showProgressDialog(getString(R.string.dlg_msg_loading_web));
            webView.loadUrl(url);
        }//end if
    }

    private void reloadUrl() {
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the page history first. Only when there is no history does it close the
            // screen, and that press still reaches super.onKeyDown.
            if (webView.canGoBack()) {
                webView.goBack();//返回上一页面
                return true;
            } else {
                finish();//关闭页面
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateTitle() {
        if (title != null)
            setTitle(title);
        else
            setTitle("");
    }

    /**
     * 获取传入的标题
     */
    protected String getIntentTitle() {
        // Returns "" only when there is no intent; a missing extra yields null.
        return getIntent() == null ? "" : getIntent().getStringExtra(AppPrefs.TITLE);
    }

    protected String getCepingTag(){
        return "ceping";
    }

    @Override
    public void finish() {
        // Clearing the decor view's children detaches the WebView before the activity finishes.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }
}
