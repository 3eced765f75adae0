/*
 * Extends the no-title-bar container with a title bar. It swaps in a layout that also holds the
 * action bar and calls the parent bindViews, so the content area and error view keep working. It
 * then binds the bar's buttons, icons, title, search box and two view stubs. The setters pair
 * widgets that share a slot, showing one and hiding the other: left button versus left icon, and
 * right text versus right icon. The praise, collect and share setters each also hide the right
 * icon. All setters act on views bound during construction.
 */
package com.gartalix.gona.ui.base.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.view.SearchEditText;

public class TitlteBarContentView extends NoTitlteBarContentView {
	private ViewGroup actionBarPanel;

	private Button leftButton;

	private ImageView leftIcon;

	private TextView titleText;

	private TextView closeButton;

	private TextView rightText;

	private ImageView rightIcon;

	private ImageView rightCollectIcon;

	private ImageView rightPraiseIcon;

	private ImageView rightShareIcon;

	private ViewStub leftViewStub;

	private ViewStub rightViewStub;

	SearchEditText searchBox;

	public TitlteBarContentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TitlteBarContentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	public TitlteBarContentView(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.sm_base_container_layout;
	}

	/**
	 * Called from the base constructor, before this class's field initializers would run; these
	 * fields have none, so the values set here stay. super.bindViews needs
	 * sm_base_container_layout to also contain the parent's content-area and top-panel ids, or
	 * setMainContentView would have no container.
	 */
	@Override
	public void bindViews(View contentView) {
		super.bindViews(contentView);
		actionBarPanel = (ViewGroup) contentView
				.findViewById(R.id.sm_action_bar_panel);
		leftButton = (Button) contentView
				.findViewById(R.id.sm_titile_bar_left_btn);
		leftIcon = (ImageView) contentView
				.findViewById(R.id.sm_titile_bar_left_icon);
		titleText = (TextView) contentView
				.findViewById(R.id.sm_title_bar_content);
		closeButton = (TextView)contentView.findViewById(R.id.sm_titile_bar_left_btn_close);
		rightText = (TextView) contentView
				.findViewById(R.id.sm_title_bar_btn_right);
		rightIcon = (ImageView) contentView
				.findViewById(R.id.sm_title_bar_iv_right);
	   searchBox=(SearchEditText)contentView.findViewById(R.id.sm_title_bar_searchbox);
		rightCollectIcon=(ImageView)contentView
				.findViewById(R.id.sm_title_bar_right_collect);
		rightPraiseIcon=(ImageView)contentView
				.findViewById(R.id.sm_title_bar_right_praise);
		rightShareIcon=(ImageView)contentView
				.findViewById(R.id.sm_title_bar_right_share);
		leftViewStub = (ViewStub)contentView.findViewById(R.id.sm_titile_bar_left_view);
		rightViewStub = (ViewStub)contentView.findViewById(R.id.sm_titile_bar_right_view);
	}
	
	/**
	 * Affects only leftIcon; a left button shown by setLeftButton keeps its visibility.
	 */
	@Override
	public void setLeftVisible(boolean visible) {
		if (visible) {
			leftIcon.setVisibility(View.VISIBLE);
		} else {
			leftIcon.setVisibility(View.GONE);
		}
	}
	@Override
	public ViewStub getLeftViewStub() {
		return leftViewStub;
	}
	
	@Override
	public ViewStub getRightViewStub(){
		return rightViewStub;
	}



	@Override
	public void setRightPraiseButton(int resid,
			OnClickListener listener) {
		// Hides the generic right icon but leaves rightText as it is; the same holds for the
		// collect and share setters below.
		rightIcon.setVisibility(View.GONE);
		rightPraiseIcon.setVisibility(View.VISIBLE);
		rightPraiseIcon.setImageResource(resid);
		rightPraiseIcon.setOnClickListener(listener);
	}


	@Override
	public void setRightCollectButton(int resid,
			OnClickListener listener) {
		rightIcon.setVisibility(View.GONE);
		rightCollectIcon.setVisibility(View.VISIBLE);
		rightCollectIcon.setImageResource(resid);
		rightCollectIcon.setOnClickListener(listener);
	}

	@Override
	public void setRightShareButton(int resid,
			OnClickListener listener) {
		rightIcon.setVisibility(View.GONE);
		rightShareIcon.setVisibility(View.VISIBLE);
		rightShareIcon.setImageResource(resid);
		rightShareIcon.setOnClickListener(listener);
	}

	
	@Override
	public void setTitleText(String title) {
		// Made visible on every call, so setting a title also reveals the title view.
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(title);
	}
	
	@Override
	public TextView getTitleTextView() {
		return titleText;
	}



	@Override
	public void setTitleText(int id) {
		// Resolves the string through the context saved by the base class, then uses the String
		// overload.
		setTitleText(context.getString(id));
	}

	/******************* left **********************************/
	@Override
	public void setLeftButton(String buttonText, OnClickListener listener) {
		// The left button and left icon share the slot, so showing one hides the other;
		// setLeftIcon does the reverse.
		leftIcon.setVisibility(View.GONE);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setText(buttonText);
		leftButton.setOnClickListener(listener);
	}

	@Override
	public void setLeftButtonText(int id, OnClickListener listener) {
		setLeftButton(context.getString(id), listener);
	}

	@Override
	public void setLeftIcon(int resid, OnClickListener listener) {
		leftButton.setVisibility(View.GONE);
		// -1 hides the icon. In that case no listener is attached, and any earlier listener stays
		// on the hidden icon.
		if (resid == -1) {
			leftIcon.setVisibility(View.GONE);
		} else {
			leftIcon.setVisibility(View.VISIBLE);
			leftIcon.setImageResource(resid);
			leftIcon.setOnClickListener(listener);
		}
	
	}
	@Override
	public void setSearchBox(boolean visible, String hint,OnClickListener listener)
	{
		System.out.println("dbg====="+visible);
		// The hint is applied unless it equals the empty string, so an empty hint keeps the
		// existing one. The listener is set only when the box is shown.
		if(visible){
				searchBox.setVisibility(View.VISIBLE);
				if(!"".equals(hint)){
				searchBox.setHint(hint);}
				searchBox.setOnClickListener(listener);
		}
		else{
			searchBox.setVisibility(View.GONE);
		}	
		
	}
	@Override
	public SearchEditText getSearchBox(){
		return searchBox;
	}

	/******************* right **********************************/

	@Override
	public void setRightText(String buttonText, OnClickListener listener) {
		// Text and icon share the right slot; setRightIcon does the reverse.
		rightText.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		rightText.setText(buttonText);
		rightText.setOnClickListener(listener);
	}

	@Override
	public void setRightTextStyle(int resourceColor, boolean isEnble) {
		// resourceColor is a color resource id resolved through getResources, not a color value;
		// isEnble sets whether the text is enabled.
		rightText.setTextColor(getResources().getColor(resourceColor));
		rightText.setEnabled(isEnble);
		rightText.invalidate();
		
	}

	@Override
	public void setRightTextWithColor(String buttonText,
			OnClickListener listener,int colorResId) {
		rightText.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		rightText.setText(buttonText);
		rightText.setTextColor(getResources().getColor(colorResId));
		rightText.setOnClickListener(listener);
		
	}
	@Override
	public void hideRightText() {
		rightText.setVisibility(View.GONE);
	}
	
	@Override
	public void hideRightPraise() {
		rightPraiseIcon.setVisibility(View.GONE);
	}

	@Override
	public void setRightTextResource(int id, OnClickListener listener) {
		setRightText(context.getString(id), listener);
	}

	@Override
	public void setRightIcon(int resid, OnClickListener listener) {
		rightText.setVisibility(View.GONE);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(resid);
		rightIcon.setOnClickListener(listener);
	}


	@Override
	public void setActionBarVisible(boolean visible) {
		// findViewById may return null for the panel, and in that case the call does nothing.
		if (actionBarPanel != null) {
			actionBarPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setDefaultBackActoin(OnClickListener listener){
		// Reveals the left icon with its current image and sets its listener; the left button's
		// visibility is not changed.
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setOnClickListener(listener);
	}

	@Override
	public void setCloseButton(boolean visible,
			OnClickListener listener) {
		// When hiding, any listener already on closeButton is left in place.
		if(visible){
			closeButton.setVisibility(View.VISIBLE);
			closeButton.setOnClickListener(listener);
		}else{
			closeButton.setVisibility(View.GONE);
		}
		
	}

	
}
