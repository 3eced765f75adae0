/*
 * Shows a web page whose address arrives as the "url" intent extra. start packs the url, and
 * onCreate inflates the layout and injects the WebView before loadNoticePage runs. loadNoticePage
 * sets the title, enables JavaScript, file access and zoom controls, and loads the page. The
 * nested client keeps links opened inside the same WebView.
 */
package com.gartalix.gona.ui.scenic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;

public class ScenicDetailsNoticeActivity extends BaseActivity {

	private String url;
	
	/**
	 * Filled by ViewUtils.inject in onCreate and null before that, so loadNoticePage has to run
	 * after injection.
	 */
	@ViewInject(R.id.webView)
	private WebView webView;
	
	/**
	 * Opens the notice page; the url travels under the "url" extra, which loadNoticePage
	 * reads back.
	 */
	public static void start(Activity act,String url){
		Intent intent = new Intent(act, ScenicDetailsNoticeActivity.class);
		intent.putExtra("url", url);
		act.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenicparknotice_layout);
		ViewUtils.inject(this);
		loadNoticePage();
	}

	private void loadNoticePage() {
		url = getIntent().getStringExtra("url");
		setTitleText("入园须知");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new NoticeWebViewClient());
		finishSetup();
	}
	
	private void finishSetup(){
		
	}
	
	private class NoticeWebViewClient extends WebViewClient{
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}
	
}
