package com.gartalix.gona.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Single-line search box.
 */
public class SearchEditText extends EditText {

	public SearchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
	}
}
