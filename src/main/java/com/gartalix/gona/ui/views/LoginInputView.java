/*
 * A single-line input row. setMode sets its keyboard and length limit, and the row sends its
 * trimmed text to an optional listener after every edit. The EditText is built in code and takes
 * its hint from the layout's android:hint attribute. The view itself is the text watcher, so
 * afterTextChanged is where the listener is called.
 */
package com.gartalix.gona.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One input row of the login and register forms. The mode picks the keyboard and length for the
 * field (phone, password, code or nickname); the hint comes from the view's android:hint.
 */
public class LoginInputView extends LinearLayout implements TextWatcher {

	/**
	 * Receives the row and its trimmed text after each change.
	 */
	public interface OnTextChangeListener {
		void onTextChanged(LoginInputView view, String text);
	}

	private final EditText editText;
	private OnTextChangeListener listener;

	public LoginInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		editText.setSingleLine();
		// Reads only android:hint from the layout attributes; when the attribute is absent, the
		// field has no hint.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint });
		editText.setHint(a.getText(0));
		// The TypedArray must be recycled once it has been read.
		a.recycle();
		editText.addTextChangedListener(this);
		// Zero width with weight 1 lets the field take the row's free width.
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
	}

	/**
	 * 1, 3, 4: phone number; 2, 6, 7: password; 5: verification code; 8: nickname.
	 */
	public void setMode(int mode) {
		switch (mode) {
		case 1:
		case 3:
		case 4:
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
			// setFilters replaces any earlier filter, so switching modes does not stack limits;
			// phone input stops at 11 characters.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			break;
		case 2:
		case 6:
		case 7:
			// Password modes hide the text and allow up to 20 characters.
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			break;
		case 5:
			// The code mode accepts digits only, at most 6.
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
			break;
		default:
			// Mode 8 and any mode not listed fall here: plain text up to 20 characters.
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			break;
		}
	}

	public String getText() {
		// Leading and trailing spaces are trimmed, so "  138 " reads as "138".
		return editText.getText().toString().trim();
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This also fires for text set in code, because the watcher sees every change; the
		// listener gets the trimmed text.
		if (listener != null) {
			listener.onTextChanged(this, getText());
		}
	}
}
