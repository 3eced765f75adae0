/*
 * Horizontal bar of toggle buttons, one per title, where each button opens a full-width drop-down
 * PopupWindow under the bar holding its own content view. setValues wraps each content view in a
 * RelativeLayout container tagged with the same index as its button. A click on a button or on a
 * container records that index in currentIndex and the button in currentToggle and toggleButton,
 * then calls togglePopup. A single popup is reused with its content swapped per index, and content
 * views implementing TabContent are told when their popup is shown or hidden. The context must be
 * an Activity.
 */
package com.gartalix.gona.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gartalix.gona.R;

import java.util.ArrayList;

/**
 * expand条件筛选
 */
public class ExpandTabView extends LinearLayout implements
		PopupWindow.OnDismissListener {

	/**
	 * setValues replaces this with the caller's list, whose entries are read by index as button
	 * labels.
	 */
	private ArrayList<String> titles = new ArrayList<String>();

	/**
	 * Popup containers, indexed in step with toggleButtons.
	 */
	private ArrayList<RelativeLayout> views = new ArrayList<RelativeLayout>();

	private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
	private Context context;

	/**
	 * The button whose arrow drawable is changed when a popup is shown and when it is dismissed.
	 */
	ToggleButton currentToggle;
	private PopupWindow popupWindow;
	private int screenWidth;
	private int screenHeight;
	/**
	 * togglePopup reads this button's checked state to choose between showing and hiding, so it
	 * must be set before togglePopup runs.
	 */
	ToggleButton toggleButton;

	// base btn or current open
	int currentIndex;
	private final int defaultIndex = 0;
	public ExpandTabView(Context context) {
		super(context);
		initContext(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);

	}

	/**
	 * An index at or past the button count is ignored; a negative index throws.
	 */
	public void setButtonText(String title, int index) {
		if (index < toggleButtons.size())
			toggleButtons.get(index).setText(title);
	}

	public void setTitle(String title) {

	}

	/**
	 * Returns an empty string when the index is out of range or the button has no text.
	 */
	public String getButtonText(int index) {
		if (index < toggleButtons.size()) {
			if(toggleButtons.get(index).getText() != null) {
				return toggleButtons.get(index).getText().toString();	
			}
		}
		return "";
	}

	/**
	 * Adds one toggle button and one popup container per title/view pair.
	 */
	public void setValues(ArrayList<String> textArrays,
			ArrayList<View> mViewArrays, boolean b) {

		// Each call appends more buttons and containers, because the lists are never cleared.
		// textArrays needs at least as many entries as mViewArrays, or titles.get(i) throws.
		if (context == null)
			return;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		titles = textArrays;

		for (int i = 0; i < mViewArrays.size(); i++) {
			RelativeLayout r = new RelativeLayout(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			r.addView(mViewArrays.get(i), params);
			r.setBackgroundColor(Color.WHITE);
			views.add(r);
			// The Integer tag lets LayoutClickListener accept clicks on this container. Its value
			// i maps those clicks to this container's own button.
			r.setTag(Integer.valueOf(i));
			currentToggle = (ToggleButton) inflater.inflate(
					R.layout.toggle_button, this, false);
			this.addView(currentToggle);

			TextView view = new TextView(context);
			// A 2-pixel white divider goes only between buttons. For example, three views give
			// button, divider, button, divider, button.
			if (i < mViewArrays.size() - 1) {
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						2, LayoutParams.MATCH_PARENT);
				view.setBackgroundColor(Color.WHITE);
				this.addView(view, params2);
			}

			toggleButtons.add(currentToggle);
			currentToggle.setTag(Integer.valueOf(i));
			currentToggle.setText(titles.get(i));
			// A click on the container that its content view does not consume runs the same toggle
			// path as a click on the button.
			r.setOnClickListener(new LayoutClickListener());
			r.setBackgroundColor(context.getResources().getColor(R.color.no_color_b0000000));
			currentToggle.setOnClickListener(new ToggleClickListener());
		}
	}

	/*
	 * 收缩popup
	 */
	final void togglePopup( ) {
			// The popup is created once, with the current index's container as its first content.
			// It is focusable and has a background drawable, so a touch outside closes it and
			// onDismiss runs.
			if (popupWindow == null) {
				popupWindow = new PopupWindow(views.get(currentIndex),
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
				popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
				popupWindow.setFocusable(true);
				popupWindow.setOnDismissListener(this);
				ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
				popupWindow.setBackgroundDrawable(dw);
			}

			// A ToggleButton has already flipped its checked state before its click listener runs.
			// So if tab A's popup is showing and tab B is tapped, B is checked but the popup only
			// closes rather than switching to B.
			if (toggleButton.isChecked()) {
				if (!popupWindow.isShowing()) {
					showPopup(currentIndex);
					Drawable drawable = getResources().getDrawable(
							R.drawable.arrow_up_icon);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					currentToggle.setCompoundDrawables(null, null, drawable, null);
				} else {
					popupWindow.setOnDismissListener(this);
					popupWindow.dismiss();
					resetArrow();
				}
			} else {
				// For an unchecked button, the popup is closed only if it is open; nothing else
				// changes.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					resetArrow();
				}
			}
	}

	/*
	 * 显示popup
	 */
	private void showPopup(int mIndex) {

		 // Notifies the content view at currentIndex, which the only caller has just set equal to
		 // mIndex.
		 View rootview = views.get(currentIndex).getChildAt(0);
		 if(rootview instanceof TabContent){
			 ((TabContent)rootview).onPopupShown();
		 }

		// The single popup is reused, so the content is swapped in only when a different tab's
		// container is needed. showAsDropDown anchors the popup under this bar.
		if (popupWindow.getContentView() != views.get(mIndex))
			popupWindow.setContentView(views.get(mIndex));

		popupWindow.showAsDropDown(this);
	}

	/**
	 * Returns true only if a popup was open. In that case it also unchecks toggleButton, so the
	 * next tap on that button opens the popup again.
	 */
	public boolean dismissPopup() {
		boolean hasChanged = false;
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			resetArrow();
			if (toggleButton != null) {
				toggleButton.setChecked(false);
			}
			hasChanged = true;
		}
		return hasChanged;
	}
	
	/**
	 * Tells the current content view that its popup closed, while the arrow drawable is reset by
	 * onDismiss. Only the explicit dismiss paths call this method, so a close caused by an outside
	 * touch reaches onDismiss alone.
	 */
	private void resetArrow() {
		 View rootview = views.get(currentIndex).getChildAt(0);
		 if(rootview instanceof TabContent){
			 ((TabContent)rootview).onPopupDismissed();
		 }
	}

	private void initContext(Context context) {
		this.context = context;
		// Casts the context to Activity, so constructing the view with any other Context throws
		// ClassCastException.
		screenWidth = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay().getHeight();
		setOrientation(LinearLayout.HORIZONTAL);
	}

	// 收起并变换按钮
	@Override
	public void onDismiss() {
		// Runs on every dismissal, whatever its cause, and points currentToggle's arrow back down.
		Drawable drawable = getResources().getDrawable(R.drawable.arrow_down_icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		currentToggle.setCompoundDrawables(null, null, drawable, null);
	}

	OnButtonClickListener buttonClickListener;
	public interface OnButtonClickListener {
		void onButtonClick(int index);
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.buttonClickListener = listener;
	}
	
	class ToggleClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// The listener hears the index before the bounds check runs, and every button built by
			// setValues has a matching container.
			if(v instanceof ToggleButton) {
				ToggleButton ll = (ToggleButton) v;
				if(ll.getTag() instanceof Integer) {
					currentToggle = ll;
					int index = ((Integer)ll.getTag()).intValue();
					if (buttonClickListener != null) {
						buttonClickListener.onButtonClick(index);
					}
					if(index < views.size()) {
						currentIndex = index; 
						toggleButton = ll;
						togglePopup();
					}
				}
			}
		}
	}

	class LayoutClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Ignores views without an Integer tag and indexes with no matching button; otherwise
			// it follows the same steps as a button click.
			if(v == null || !(v.getTag() instanceof Integer)) {
				return;
			}
			int index = ((Integer)v.getTag()).intValue();
			if(index < toggleButtons.size()) {
				currentToggle = toggleButtons.get(index); 
			} else {
				return;
			}
			if(buttonClickListener != null) {
				buttonClickListener.onButtonClick(index);	
			}
			currentIndex = index;
			toggleButton = currentToggle;
			togglePopup();
		}
	}

}
