/*
 * FragmentActivity base that wraps the subclass layout in a BaseContentView container chosen by
 * hasTitleBar and forwards title-bar helpers to it; the helpers do nothing until
 * setContentView(int) has found the container. onCreate installs a crash handler, registers with
 * BaseApplication and starts a connectivity receiver that lives until onDestroy. onResume and
 * onPause pair the JPushInterface and MobclickAgent hooks with a device receiver that filters one
 * app-specific action. Image-pausing scroll listeners are re-applied on each resume, and two
 * helpers turn numeric error codes into toasts or into hiding the error view.
 */
package com.gartalix.gona.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.gartalix.gona.BaseApplication;
import com.gartalix.gona.R;
import com.gartalix.gona.crash.CrashHandler;
import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.LoadingDialog;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.util.WeakHandler;
import com.gartalix.gona.ui.base.util.WeakHandler.HandlerCallback;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshGridView;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.BaseContentView;

import org.akita.util.AndroidUtil;

public class BaseFragmentActivity extends FragmentActivity implements HandlerCallback {

	/**
	 * Assigned in onCreate and used to build the loading dialog, so showProgressDialog requires
	 * onCreate to have run.
	 */
	protected Context context;
	protected LoadingDialog progressDialog;

	protected ListView listView;

	protected PullToRefreshListView pullRefreshListView;
	protected PullToRefreshGridView pullRefreshGridView;

	protected WeakHandler loadingHelper;
	private BroadcastReceiver networkReceiver;
	/**
	 * Defaults to false; set it before setContentView(int) to get the container with a title bar.
	 */
	protected boolean hasTitleBar = false;

	/**
	 * Null until setContentView(int) has run, which is why each helper below checks it first.
	 */
	private BaseContentView titleBarView;
	/**
	 * 广播设备状态
	 */
	private BroadcastReceiver deviceReceiver = new BaseFragmentActivityReceiver(this);

	@Override
	public void onMessageReceived(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		loadingHelper = new WeakHandler(this);
		// Each creation replaces the process-wide default uncaught-exception handler with a new
		// CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));
		((BaseApplication) getApplication()).pushActivity(this);
		// Separate from deviceReceiver, it stays registered for CONNECTIVITY_ACTION from here
		// until onDestroy unregisters it.
		networkReceiver = new BaseFragmentActivityNetworkReceiver(this);
		IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, mFilter);
	}

	@Override
	public void setContentView(int layoutResID) {
		if (hasTitleBar) {
			super.setContentView(R.layout.sm_main_layout);
		} else {
			super.setContentView(R.layout.sm_main_no_title_layout);
		}
		LayoutInflater mInflater = LayoutInflater.from(this);

		titleBarView = (BaseContentView) findViewById(R.id.sm_main_root_view);
		// Inflated with a null parent, so the root element's layout_ attributes in layoutResID are
		// not applied.
		View contentView = mInflater.inflate(layoutResID, null);

		titleBarView.setMainContentView(contentView);
		// Installs the default back action now that titleBarView is known.
		initTitleBar();
	}

	protected void onContentReady() {

	}

	/***
	 * *********************************LoadingHandler************************************
	 */
	public void showProgressDialog(String message) {
		if (progressDialog == null) {
			// Created once and reused; later calls only change the message, and the dialog keeps
			// the context it was first built with.
			progressDialog = DialogUtils.createLoadingDialog(context, message, true);
		}
		progressDialog.setMessage(message);
		// isShowing prevents a second show, and isFinishing avoids showing a dialog on a closing
		// activity.
		if (!progressDialog.isShowing() && !isFinishing())
			progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	protected void onResume() {
		// JPush and the device receiver are set up before super.onResume(), and MobclickAgent.onResume runs
		// after it. onPause undoes them in the matching order.
		JPushInterface.onResume(getApplicationContext());
		registerDeviceReceiver();
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        setupScrollListeners();
	}
	
	@Override
	protected void onPause() {
		JPushInterface.onPause(getApplicationContext());
		// Must stay balanced with registerDeviceReceiver in onResume, because unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		unregisterReceiver(deviceReceiver);
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	private void setupScrollListeners() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (listView != null) {
			// Only listView gets the subclass delegate from createScrollListener; the
			// pull-to-refresh views just pause image loading.
			listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, createScrollListener()));
		}
		if (pullRefreshGridView != null) {
			pullRefreshGridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		}
		if (pullRefreshListView != null) {
			pullRefreshListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		}
	}
	
	/**
	 * Override to receive listView scroll callbacks; a new listener is requested on each resume.
	 */
	protected AbsListView.OnScrollListener createScrollListener() {
		return null;
	}

	private void initTitleBar() {
		Log.d("wyg", "initTitleBar------------->>>");
		setDefaultTitleBar();
	}

	protected void setDefaultTitleBar() {
		// Default back action; setBackListener replaces it, and a later setContentView(int)
		// installs it again.
		setDefaultBackAction(new BaseFragmentActivityCloseListener(this));
	}

	private void setDefaultBackAction(OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setDefaultBackActoin(listener);
		}
	}

	@Override
	protected void onDestroy() {
		if (loadingHelper != null) {
			loadingHelper.setEnabled(false);
		}
		dismissProgressDialog();

		// Matches the registration in onCreate; deviceReceiver was already removed in onPause.
		unregisterReceiver(networkReceiver);
		AndroidUtil.hideIME(BaseFragmentActivity.this, true);
		((BaseApplication) getApplication()).removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Only 4100 and 4102 show a toast, using their code names as text; other codes do nothing.
	 */
	public void handleNetworkError(int error, OnClickListener listener) {
		switch (error) {
		case 4100:
			ToastUtil.show(this, "DEVICE_TOKEN_MISSING");
			break;
		case 4102:
			ToastUtil.show(this, "NOT_LOGIN");
			break;
		}
	}

	/**
	 * For example, 4097, 4100 and 4102 leave the error view in place, while 4099, 4101, 4106 and
	 * any other code such as 500 call hideNetError.
	 */
	public void handleErrorCode(int error) {
		switch (error) {
		case 4099:
			hideNetError();
			break;
		case 4101:
			hideNetError();
			break;
		case 4106:
			hideNetError();
			break;

		case 4097:
		case 4100:
		case 4102:
			break;

		default:
			hideNetError();
			break;
		}
	}

	public void setLeftButtonListener(int top, OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setLeftIcon(top, listener);
		}
	}

	public void setCenterButtonListener(int top, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setRightTextResource(top, listener);
	}

	public void setRightSideButtonListener(int top, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setRightPraiseButton(top, listener);
	}

	public void setTitleButton(String string, OnClickListener listener, int color) {
		if (titleBarView != null) {
			titleBarView.setRightTextWithColor(string, listener, color);
		}
	}

	/**
	 * 设置右边按钮状态
	 */
	public void setTitleButtonVisible(int visible, boolean pic) {
		if (titleBarView != null) {
			titleBarView.setRightTextStyle(visible, pic);
		}
	}

	public void setTitle(String message) {
		if (titleBarView != null) {
			titleBarView.setTitleText(message);
		}
	}


	public void setTitleResId(int resid) {
		if (titleBarView != null) {
			titleBarView.setTitleText(resid);
		}
	}

	public void setTextButton(String text, OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setLeftButton(text, listener);
		}
	}

	public void setActionIconListener(int top, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setRightShareButton(top, listener);
	}

	public void setExtraIconListener(int top, OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setRightCollectButton(top, listener);
		}
	}

	public void setTextButtonRight(String text, OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setRightText(text, listener);
		}
	}

	public void hideRightButton() {
		if (titleBarView != null) {
			titleBarView.hideRightText();
		}
	}

	public void hideRightPraise() {
		if (titleBarView != null) {
			titleBarView.hideRightPraise();
		}
	}

	public void setMenuIconListener(int top, OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setRightIcon(top, listener);
		}
	}

	public void setRightIconListener(int top, OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setRightIcon(top, listener);
		}
	}

	/**
	 * Goes through setDefaultBackAction, so a call before setContentView(int) has no effect, and a
	 * later setContentView(int) reinstalls the close listener.
	 */
	public void setBackListener(OnClickListener listener) {
		setDefaultBackAction(listener);
	}

	public void setRightVisible(boolean visible) {
		if (titleBarView != null) {
			titleBarView.setLeftVisible(visible);
		}
	}

	public void showErrorView(ViewGroup container, ContentState state, String message, String desc, String btnText,
			ClickListener startClickListener) {
		if (titleBarView != null)
			titleBarView.showErrorView(container, state, message, desc, btnText, startClickListener);
	}

	public void hideNetError() {
		if (titleBarView != null) {
			titleBarView.hideNetError();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToastResId(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void setRightButtonEnabled(boolean enabled, OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setCloseButton(enabled, listener);
		}
	}

	/**
	 * 注册设备激活监听器
	 */
	private void registerDeviceReceiver() {
		// Only the app-specific action is filtered, unlike BaseActivity's device receiver, which
		// also listens for CONNECTIVITY_ACTION.
		IntentFilter mFilter = new IntentFilter("com.gartalix.gona.no_active_device");
		registerReceiver(deviceReceiver, mFilter);
	}
}
