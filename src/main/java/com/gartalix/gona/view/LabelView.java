package com.gartalix.gona.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wrapping row of label views.
 */
public class LabelView extends LabelLayout {

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
