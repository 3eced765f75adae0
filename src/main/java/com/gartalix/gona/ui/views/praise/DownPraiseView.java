/*
 * Dislike toggle that behaves exactly like PraiseView; its listener type only gives PraiseListener
 * another name.
 */
package com.gartalix.gona.ui.views.praise;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Dislike toggle, the counterpart of PraiseView.
 */
public class DownPraiseView extends PraiseView {

	public interface DownPraiseListener extends PraiseListener {
	}

	public DownPraiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
