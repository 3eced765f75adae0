/*
 * Builds a RelativeLayout container whose children come from a layout chosen by a subclass: each
 * constructor calls initView, which inflates getLayoutId() into this view and passes the result to
 * bindViews. Title-bar, search-box and error-view operations are declared here with bodies that
 * throw UnsupportedOperationException, so callers can use only the ones a subclass overrides. The
 * protected context and contentView fields are shared with subclasses, which read context to
 * resolve string resources.
 */
package com.gartalix.gona.ui.base.title;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartalix.gona.ui.base.listener.ClickListener;
import com.gartalix.gona.view.SearchEditText;

public abstract class BaseContentView extends RelativeLayout implements
		ContentStateHolder {
	/**
	 * Set in initView before bindViews runs, so subclasses can use it from bindViews onward.
	 */
	protected Context context;
	/**
	 * Because this view is passed as the inflate root, the layout is attached here and inflate
	 * returns this view itself, not the layout's top element.
	 */
	protected View contentView;

	public BaseContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public BaseContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseContentView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Runs inside the superclass constructor, so getLayoutId and bindViews execute before any
	 * subclass field initializers. A subclass field with an initializer would overwrite what
	 * bindViews stored in it, so the subclasses' bound view fields have no initializers and keep
	 * their values.
	 */
	private void initView(Context context) {
		Log.d("dev", "initView---------->>");
		this.context = context;
		contentView = inflate(this.context, getLayoutId(), this);
		bindViews(contentView);
		Log.d("dev", "initView---end------->>");
	}

	/**
	 * Layout resource inflated once per instance, during construction.
	 */
	public abstract int getLayoutId();

	/**
	 * Receives the inflated root, which is this view, and must look up and store child views; it
	 * is called once, from initView.
	 */
	public abstract void bindViews(View contentView);

	/**
	 * Adds a caller's page view to the subclass's content area.
	 */
	public abstract void setMainContentView(View view);

	/**
	 * This and the other concrete setters and getters below throw unless a subclass overrides
	 * them, so calling one on a subclass that lacks that override fails at runtime.
	 */
	public void setTitleText(String title) {
		throw new UnsupportedOperationException("");
	}

	public void setRightPraiseButton(int resid, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	public void setRightCollectButton(int resid, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	public void setRightShareButton(int resid, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	public void setTitleText(int id) {
		throw new UnsupportedOperationException("");
	}

	/******************* left **********************************/

	public void setLeftButton(String buttonText, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	public void setSearchBox(boolean visible, String hint,
			OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	/**
	 * Abstract, so every subclass must answer, even if only with null.
	 */
	public abstract SearchEditText getSearchBox();

	public void setLeftButtonText(int id, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	/**
	 * 设置左侧按钮图片
	 * 
	 * @param resid
	 *            如果是 <b>-1</b> 隐藏左图标
	 * @param listener
	 */
	public void setLeftIcon(int resid, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	/**
	 * 显示或隐藏左侧按钮
	 * 
	 * @param visible
	 */
	public void setLeftVisible(boolean visible) {
		throw new UnsupportedOperationException("");
	}

	/******************* right **********************************/
	/**
	 * 设置右侧文字
	 * 
	 * @param buttonText
	 * @param listener
	 */
	public void setRightText(String buttonText, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}
	public void setRightTextWithColor(String buttonText, OnClickListener listener,int colorResId) {
		throw new UnsupportedOperationException("");
	}

	/**
	 * 如果想自己setTextColor,应该调用这个方法
	 */
	public void setRightTextStyle(int resourceColor, boolean isEnble) {
		throw new UnsupportedOperationException("");
	}

	public void hideRightText() {
		throw new UnsupportedOperationException("");
	}
	public void hideRightPraise() {
		throw new UnsupportedOperationException("");
	}

	public void setActionBarVisible(boolean visible) {
		throw new UnsupportedOperationException("");
	}

	/**
	 * 设置右侧文字
	 * 
	 * @param id
	 *            资源ID
	 * @param listener
	 */
	public void setRightTextResource(int id, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	/**
	 * 设置右侧图片
	 * 
	 * @param resid
	 * @param listener
	 */
	public void setRightIcon(int resid, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	public void showErrorView(ViewGroup container, ContentState contentState,
			String title, String content, String hintButtonText,
			ClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	public void hideNetError() {
		throw new UnsupportedOperationException("");
	}

	public void setDefaultBackActoin(OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	public void setCloseButton(boolean visible, OnClickListener listener) {
		throw new UnsupportedOperationException("");
	}

	/**
	 * Stubs for extra left and right bar content; a subclass without them may return null.
	 */
	public abstract ViewStub getLeftViewStub();

	public abstract ViewStub getRightViewStub();

	public TextView getTitleTextView() {
		throw new UnsupportedOperationException("");
	}

}
