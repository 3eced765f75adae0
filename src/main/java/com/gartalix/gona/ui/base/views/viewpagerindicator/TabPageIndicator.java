package com.gartalix.gona.ui.base.views.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import com.gartalix.gona.view.tabscrollindicator.SlidingTabLayout;

/**
 * Tab strip for a ViewPager whose titles come from TabPageIndicatorAdapter.
 */
public class TabPageIndicator extends SlidingTabLayout {

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
