/*
 * setViewPager registers the indicator as the pager's only page-change listener. Each selected
 * page then redraws with that dot filled. The dot count comes only from setCount, so it must be
 * set separately; with a count of zero nothing is drawn.
 */
package com.gartalix.gona.ui.base.views.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page, with the current page's dot filled. With an
 * endless pager the page position is folded into the count.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private int count;
	private int currentItem;
	private boolean infiniteLoop;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 3dp radius, so at density 2 each dot is 6px across its radius.
		radius = 3 * getResources().getDisplayMetrics().density;
		fillPaint.setColor(Color.WHITE);
		pagePaint.setColor(0x88FFFFFF);
	}

	public void setViewPager(ViewPager viewPager) {
		viewPager.setOnPageChangeListener(this);
		currentItem = viewPager.getCurrentItem();
		invalidate();
	}

	public void setCount(int count) {
		this.count = count;
		invalidate();
	}

	public void setInfiniteLoop(boolean infiniteLoop) {
		// This causes no redraw, so the change shows at the next invalidate.
		this.infiniteLoop = infiniteLoop;
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (count <= 0) {
			return;
		}
		// In an endless pager, position 1003 with 5 dots selects dot 3. Without looping, a
		// position of count or more fills no dot.
		int selected = infiniteLoop ? currentItem % count : currentItem;
		float step = radius * 4;
		// The row is centred using the 12dp centre spacing. A 300px width at density 1 with 5 dots
		// puts the first centre at (300-48)/2=126 and the last at 174.
		float x = (getWidth() - step * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + i * step, y, radius, i == selected ? fillPaint : pagePaint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
