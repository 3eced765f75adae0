package com.gartalix.gona.view.imgpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseImgPagerAdapter;
import com.gartalix.gona.ui.base.views.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * Swipeable image gallery with a dot indicator along its bottom edge.
 */
public class ImgPagerView extends FrameLayout {

	private final ViewPager viewPager;
	private final CirclePageIndicator indicator;
	private final BaseImgPagerAdapter adapter;

	public ImgPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		adapter = new BaseImgPagerAdapter(context, R.drawable.icon_default_310_180);
		viewPager.setAdapter(adapter);
		indicator = new CirclePageIndicator(context, null);
		int height = (int) (20 * getResources().getDisplayMetrics().density);
		addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
		indicator.setViewPager(viewPager);
	}

	public void setImgs(List<String> imgs) {
		adapter.setItems(imgs);
		indicator.setCount(adapter.getCount());
		viewPager.setCurrentItem(0);
	}

	public void setPageIndicatorVisible(int visibility) {
		indicator.setVisibility(visibility);
	}
}
