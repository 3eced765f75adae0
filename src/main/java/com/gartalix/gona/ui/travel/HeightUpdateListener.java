/*
 * Animates a view's height: on each frame of a ValueAnimator it reads the animated Float,
 * truncates it to whole pixels and writes it into the view's LinearLayout params.
 */
package com.gartalix.gona.ui.travel;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final View view;

	HeightUpdateListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Float value = (Float) animation.getAnimatedValue();
		// The cast requires LinearLayout params, and setLayoutParams makes the new height take
		// effect.
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) view.getLayoutParams();
		llp.height = value.intValue();
		view.setLayoutParams(llp);
	}
}
