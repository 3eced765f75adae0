/*
 * Base Activity that wraps every subclass layout in a shared title-bar container and handles the
 * common lifecycle setup. setContentView(int) inflates a container layout chosen by hasTitleBar
 * and finds the NoTitlteBarContentView inside it. It then hands the subclass layout to that view.
 * Every title-bar helper forwards to that view and does nothing while it is still null. onCreate
 * installs a crash handler, registers the activity with BaseApplication and starts a connectivity
 * receiver that onDestroy removes; onResume and onPause register and drop a second receiver and
 * re-apply image-pausing scroll listeners to whichever list fields a subclass has set.
 */
package com.gartalix.gona.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.gartalix.gona.BaseApplication;
import com.gartalix.gona.R;
import com.gartalix.gona.crash.CrashHandler;
import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.LoadingDialog;
import com.gartalix.gona.ui.base.util.WeakHandler;
import com.gartalix.gona.ui.base.util.WeakHandler.HandlerCallback;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshGridView;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.NoTitlteBarContentView;
import com.gartalix.gona.ui.base.views.NoScrollListView;
import com.gartalix.gona.view.SearchEditText;

import org.akita.util.AndroidUtil;

public class BaseActivity extends Activity implements OnScrollListener, HandlerCallback {

	/**
	 * Set to this in onCreate and used to build the loading dialog, so showProgressDialog must not
	 * run before onCreate.
	 */
	public Context context;
	protected LoadingDialog progressDialog;

	protected NoScrollListView noScrollListView;
	@Deprecated
	protected PullToRefreshListView pullRefreshListView;
	protected PullToRefreshGridView pullRefreshGridView;

	/**
	 * Created in onCreate with this activity as its HandlerCallback, so its messages arrive in
	 * onMessageReceived; onDestroy disables it.
	 */
	public WeakHandler loadingHelper;
	private BroadcastReceiver networkReceiver;
	/**
	 * Read only by setContentView(int), so a subclass must set it before that call to get the
	 * container without a title bar.
	 */
	protected boolean hasTitleBar = true;

	/**
	 * Assigned only by setContentView(int); if a subclass never calls that overload it stays null
	 * and every title-bar helper below does nothing.
	 */
	private NoTitlteBarContentView titleBarView;

	/**
	 * Registered in onResume and unregistered in onPause, so it receives broadcasts only between
	 * those two calls.
	 */
	private BroadcastReceiver deviceReceiver = new BaseActivityReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		loadingHelper = new WeakHandler(this);
		// Each activity creation replaces the process-wide default handler with a new
		// CrashHandler, so the one installed most recently is in effect.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));
		((BaseApplication) getApplication()).pushActivity(this);
		// This is a separate BaseActivityReceiver instance that stays registered from here until
		// onDestroy. While the activity is resumed, both it and deviceReceiver are registered for
		// CONNECTIVITY_ACTION.
		networkReceiver = new BaseActivityReceiver(this);
		IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, mFilter);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The outer layout must be set first because the container with id sm_main_root_view has
		// to exist before the subclass content can be attached to it.
		if (hasTitleBar) {
			super.setContentView(R.layout.sm_main_layout);
		} else {
			super.setContentView(R.layout.sm_main_no_title_layout);
		}
		LayoutInflater mInflater = LayoutInflater.from(this);

		titleBarView = (NoTitlteBarContentView) findViewById(R.id.sm_main_root_view);
		// Inflated with a null parent, so the root element's layout_ attributes in layoutResID are
		// not applied.
		View contentView = mInflater.inflate(layoutResID, null);

		titleBarView.setMainContentView(contentView);
		// Runs last, so the default back action is installed only after titleBarView has been
		// found.
		initTitleBar();
	}

	protected void onContentReady() {

	}

	/***
	 * *********************************LoadingHandler************************************
	 */
	public void showProgressDialog(String message) {
		// The dialog is created once and then reused; later calls only change its message, and it
		// keeps the context it was built with.
		if (progressDialog == null) {
			progressDialog = DialogUtils.createLoadingDialog(context, message, true);
		}
		progressDialog.setMessage(message);
		// isShowing avoids a second show on repeated calls, and isFinishing keeps a dialog from
		// being shown on an activity that is closing.
		if (!progressDialog.isShowing() && !isFinishing())
			progressDialog.show();
	}

	public void dismissProgressDialog() {
		// Also runs while finishing, so no dialog window outlives the activity.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onMessageReceived(Message msg) {

	}

	/***
	 * **********************************TitleBar*************************************
	 */


	public void setRightButtonListener(int top, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setRightIcon(top, listener);
	}

	public void setTitleButton(String string, OnClickListener listener, int color) {
		if (titleBarView != null) {
			titleBarView.setRightTextWithColor(string, listener, color);
		}
	}


	public void setTitleButtonVisible(int visible, boolean pic) {
		if (titleBarView != null) {
			titleBarView.setRightTextStyle(visible, pic);
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// Paired with unregisterReceiver in onPause, so each resume and pause cycle registers and
		// unregisters exactly once.
		registerDeviceReceiver();
		// Re-run on every resume, so list fields that a subclass assigns after onCreate still get
		// the image-pausing listeners.
		setupScrollListeners();
	}

	@Override
	protected void onPause() {
		com.umeng.analytics.MobclickAgent.onPause(this);
		// Must stay balanced with registerDeviceReceiver in onResume, because unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		unregisterReceiver(deviceReceiver);
		super.onPause();
	}

	private void setupScrollListeners() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (noScrollListView != null) {
			// Only this list gets the subclass delegate from createScrollListener. With the
			// default null, PauseOnScrollListener only pauses image loading during scrolling and
			// flinging.
			noScrollListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, createScrollListener()));
		}
		if (pullRefreshGridView != null) {
			pullRefreshGridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		}
		if (pullRefreshListView != null) {
			pullRefreshListView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		}
	}


	/**
	 * Override to receive noScrollListView scroll events alongside image pausing; it is asked for
	 * a fresh listener on each resume.
	 */
	protected AbsListView.OnScrollListener createScrollListener() {
		return null;
	}

	private void initTitleBar() {
		Log.d("wyg", "initTitleBar------------->>>");
		setDefaultTitleBar();
	}

	protected void setDefaultTitleBar() {
		// Default back action. setBackAction replaces it with a BaseActivityFinishListener, and
		// setBackListener replaces it with any listener.
		setDefaultBackAction(new BaseActivityCloseListener(this));
	}

	private void setDefaultBackAction(OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setDefaultBackActoin(listener);
		}
	}

	public void setBackAction() {
		setDefaultBackAction(new BaseActivityFinishListener(this));
	}

	@Override
	protected void onDestroy() {
		if (loadingHelper != null) {
			loadingHelper.setEnabled(false);
		}
		dismissProgressDialog();

		// Matches the registration in onCreate; deviceReceiver is not unregistered here because
		// onPause has already removed it.
		unregisterReceiver(networkReceiver);
		AndroidUtil.hideIME(BaseActivity.this, true);
		((BaseApplication) getApplication()).removeActivity(this);
		super.onDestroy();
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


	public void setLeftVisible(boolean visible) {
		if (titleBarView != null) {
			titleBarView.setLeftVisible(visible);
		}
	}


	public void setTitleText(String text) {
		if (titleBarView != null) {
			titleBarView.setTitleText(text);
		}
	}
	
	public TextView getTitleTextView(){
		// Returns null until setContentView(int) has run, so callers must check the result.
		return titleBarView != null ? titleBarView.getTitleTextView() : null;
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

	/**
	 * Forwards to setRightIcon, the same target as setRightButtonListener and
	 * setRightIconListener.
	 */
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

	public void setBackListener(OnClickListener listener) {
		setDefaultBackAction(listener);
	}


	public void setRightVisible(boolean visible) {
		if (titleBarView != null) {
			titleBarView.setLeftVisible(visible);
		}
	}


	/**
	 * Passes all arguments through unchanged; before setContentView(int) it has no effect.
	 */
	public void showErrorView(ViewGroup container, ContentState state, String message, String desc, String btnText,
			ClickListener startClickListener) {
		if (titleBarView != null) {
			titleBarView.showErrorView(container, state, message, desc, btnText, startClickListener);
		}
	}

	/**
	 * Calls the container's hideNetError.
	 */
	public void hideTitleBarContent() {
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
	
	public void setRightTextButton(boolean enabled, String name, OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setSearchBox(enabled, name, listener);
		}
	}
	
	public SearchEditText getSearchBox() {
		return titleBarView != null ? titleBarView.getSearchBox() : null;
	}
	
	public ViewStub getLeftViewStub() {
		return titleBarView != null ? titleBarView.getLeftViewStub() : null;
	}
	
	public ViewStub getRightViewStub() {
		return titleBarView != null ? titleBarView.getRightViewStub() : null;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * setupScrollListeners never registers the activity as a listener, so this runs only for lists
	 * a subclass points at it. Idle resumes ImageLoader, and touch scrolling or flinging pauses
	 * it.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			ImageLoader.getInstance().resume();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			ImageLoader.getInstance().pause();
			break;
		}
	}

	private void registerDeviceReceiver() {
		// Filters a custom app action plus CONNECTIVITY_ACTION; the filter is rebuilt on each
		// resume and dropped together with the receiver in onPause.
		IntentFilter mFilter = new IntentFilter("com.gartalix.gona.no_active_device");
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(deviceReceiver, mFilter);
	}

}
