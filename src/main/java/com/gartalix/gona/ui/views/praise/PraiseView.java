package com.gartalix.gona.ui.views.praise;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * Like toggle. setChecked shows the stored state; a tap flips it and tells the listener.
 */
public class PraiseView extends CheckBox {

	public interface PraiseListener {
		void onPraiseChanged(boolean checked);
	}

	private PraiseListener listener;

	public PraiseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPraisCheckedListener(PraiseListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (listener != null) {
			listener.onPraiseChanged(isChecked());
		}
		return handled;
	}
}
