/*
 * Abstract support Fragment that places the view from onCreateContentView inside a shared
 * container chosen by hasTitleBar, with title-bar helpers that forward to the
 * NoTitlteBarContentView found in it. onAttach records the context used by a lazily created
 * loading dialog. onCreate sets up a WeakHandler and installs a crash handler. onResume attaches
 * image-pausing scroll listeners to whichever list fields a subclass has assigned. onDetach clears
 * pending handler work, dismisses and drops the dialog, and then clears the private child fragment
 * manager; two helpers map numeric error codes to toasts or to hiding the error view.
 */
package com.gartalix.gona.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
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
import com.gartalix.gona.ui.base.title.NoTitlteBarContentView;

import java.lang.reflect.Field;

public abstract class BaseFragment extends Fragment implements OnTouchListener, OnScrollListener, HandlerCallback {
  
	/**
	 * Set in onAttach to the host activity; showProgressDialog builds its dialog from it, so call
	 * that only while attached.
	 */
	public Context context;
	private Activity activity;
    protected ListView listView;
    /**
     * Defaults to false here, unlike BaseActivity; set it before onCreateView runs to get the
     * container with a title bar.
     */
    protected boolean hasTitleBar = false;
    protected LoadingDialog progressDialog;
    protected WeakHandler loadingHelper;
    protected PullToRefreshGridView pullRefreshGridView;
    protected PullToRefreshListView pullRefreshListView;
    
	private NoTitlteBarContentView titleBarView;
	private ViewGroup rootView;
	
	protected boolean initialized = false;
	
	@Override
	public void onMessageReceived(Message msg) {
		
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning true marks every touch event as consumed on any view that uses this fragment
		// as its OnTouchListener.
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingHelper = new WeakHandler(this);
		
		// getActivity() is non-null here because onAttach runs before onCreate. Each fragment
		// creation replaces the process-wide default handler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getActivity().getApplicationContext())); 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (hasTitleBar) {
			// Both container layouts are inflated without a parent and cast to RelativeLayout, so
			// their root must be a RelativeLayout or a ClassCastException is thrown.
			rootView = (RelativeLayout) inflater.inflate(R.layout.sm_main_layout, null);
		} else {
			rootView = (RelativeLayout) inflater.inflate(R.layout.sm_main_no_title_layout, null);
		}
		titleBarView = (NoTitlteBarContentView) rootView.findViewById(R.id.sm_main_root_view);
		// titleBarView is passed as the container argument, and the returned view is then attached
		// through setMainContentView.
		View contentView = onCreateContentView(inflater, titleBarView, savedInstanceState);
		
		titleBarView.setMainContentView(contentView);
		// setupTitleBar runs here and again from onViewCreated, so an override executes twice for
		// each view creation and must give the same result when repeated.
		initTitleBar(rootView);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initTitleBar(view);
	}
	
	
	/**
	 * The view parameter is not used; only setupTitleBar is called.
	 */
	private void initTitleBar(View view) {
		setupTitleBar();
	}
	
	/**
	 * Override to change the title bar; the default installs a BaseFragmentCloseListener as the
	 * back action.
	 */
	protected void setupTitleBar() {
		setDefaultBackAction();
	}
	
	private void setDefaultBackAction() {
		if (titleBarView != null) {
			titleBarView.setDefaultBackActoin(new BaseFragmentCloseListener(this));
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		this.activity = activity;
	}
	
	@Override
	public void onDetach() {
		if (loadingHelper != null) {
			loadingHelper.removeCallbacksAndMessages(null);
		} 
		dismissProgressDialog();
		// Dropped so that a later attach builds a new dialog with the new context instead of
		// reusing one bound to the old activity.
		progressDialog = null;
		super.onDetach();
		// Runs after super.onDetach, once the framework has finished its own detach work.
		fixChildFragmentManagerLeak();
	}
	
	
	/**
	 * Only 4100 and 4102 show a toast, each displaying its code name as text; any other code does
	 * nothing.
	 */
	public void handleNetworkError(int error, OnClickListener listener) {
		switch (error) {
		case 4100:
			ToastUtil.show(getActivity(), "DEVICE_TOKEN_MISSING");
			break;
		case 4102:
			ToastUtil.show(getActivity(), "NOT_LOGIN");
			break;
		}
	}
	
	/**
	 * For example, 4097, 4100 and 4102 leave the error view as it is, while 4099, 4101, 4106 and
	 * any unlisted code such as 500 call hideNetError.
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
	
	@Override
	public void onDestroy() {
		// onDestroy runs before onDetach, so the handler is disabled here first and its queue is
		// cleared later in onDetach.
		if (loadingHelper != null) {
			loadingHelper.setEnabled(false);
		}
		super.onDestroy();
	}
	
	
	public void showProgressDialog(String message) {
		if (progressDialog == null) {
			// Created once per attachment with the fragment's context; later calls only update the
			// message of the same dialog.
			progressDialog = DialogUtils.createLoadingDialog(context, message, true);
		}
		progressDialog.setMessage(message);
		// Guarded only by isShowing, so a second call while the dialog is visible just replaces
		// its text.
		if (!progressDialog.isShowing())
			progressDialog.show();
	}
	
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Re-run on every resume so that list fields assigned in onCreateContentView get the
		// image-pausing listeners.
		setupScrollListeners();
	}
	
	private void setupScrollListeners() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (listView != null) {
			// Only listView gets the subclass delegate from createScrollListener; the
			// pull-to-refresh views just pause images.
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
	 * Override to receive listView scroll callbacks alongside image pausing; a new one is
	 * requested on each resume.
	 */
	protected AbsListView.OnScrollListener createScrollListener() {
		return null;
	}

	/**
	 * Called from onCreateView with titleBarView as the container; it must return the content view
	 * that is handed to setMainContentView.
	 */
	public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	
	
	public void setRightButtonListener(int top, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setLeftIcon(top, listener);
	}
	
	public void setCenterButtonListener(int top, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setRightTextResource(top, listener);
	}
	
	public void setRightSideButtonListener(int top, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setRightPraiseButton(top, listener);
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
	
	public void setRightTextButton(boolean enable, String text, OnClickListener listener) {
		if (titleBarView != null) {
			// When enable is false the text is still set, but with a null listener.
			titleBarView.setRightText(text, enable ? listener : null);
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
		if (titleBarView != null)
			titleBarView.setRightCollectButton(top, listener);
	}
	
	
	public void setTextButtonRight(String text, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setRightText(text, listener);
	}
	
	public void hideRightButton() {
		if (titleBarView != null) {
			titleBarView.hideRightText();
		}
	}
	
	public void setMenuIconListener(int top, OnClickListener listener) {
		if (titleBarView != null) {
			titleBarView.setRightIcon(top, listener);
		}
	}
	
	public void setRightIconListener(int top, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setRightIcon(top, listener);
	}
	
	/**
	 * With the default setupTitleBar, a listener set from onCreateContentView is overwritten,
	 * because setupTitleBar runs afterwards in onCreateView and onViewCreated.
	 */
	public void setBackListener(OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setDefaultBackActoin(listener);
	}
	
	public void setRightVisible(boolean visible) {
		if (titleBarView != null)
			titleBarView.setLeftVisible(visible);
	}
	
	public void showErrorView(final ViewGroup container, final ContentState state,String message, String desc,String btnText,ClickListener startClickListener) {
		if (titleBarView != null) {
			titleBarView.showErrorView(container, state,message,desc,btnText,startClickListener);
		}
	}
	
	public void hideNetError() {
		if (titleBarView != null) {
			titleBarView.hideNetError();
		}
	}
	

	public void setRightButtonEnabled(boolean enabled, OnClickListener listener) {
		if (titleBarView != null)
			titleBarView.setCloseButton(enabled, listener);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Touch scrolling and flinging pause ImageLoader, and idle resumes it. This applies only
		// to lists that use this fragment as their scroll listener, since setupScrollListeners
		// does not register it.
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
	
	// Clears the support Fragment's private child fragment manager through reflection
	private void fixChildFragmentManagerLeak() {
        try {
            // The lookup uses Fragment.class rather than getClass() because the field is private
            // to the support Fragment, and getDeclaredField does not search superclasses.
            Field childFragmentManagerField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManagerField.setAccessible(true);
            childFragmentManagerField.set(this, null);

        } catch (IllegalAccessException e) {
            // Any reflection failure, including a support library that lacks this field name,
            // surfaces as a RuntimeException thrown from onDetach.
            throw new RuntimeException(e);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }
}
