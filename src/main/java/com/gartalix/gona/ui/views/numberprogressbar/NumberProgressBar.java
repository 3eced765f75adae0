/*
 * Draws the platform's horizontal bar first, then writes the whole percentage of progress to max
 * in dark grey 12sp text centred on top of it.
 */
package com.gartalix.gona.ui.views.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with the percentage written over it.
 */
public class NumberProgressBar extends ProgressBar {

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The long product cannot overflow for large progress values; the division truncates, so
		// 999 of 1000 shows 99%, and a max of 0 shows 0%.
		int percent = getMax() > 0 ? (int) (100L * getProgress() / getMax()) : 0;
		canvas.drawText(percent + "%", getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
	}
}
