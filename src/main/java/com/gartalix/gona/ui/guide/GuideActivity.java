/*
 * Shows each string of R.array.guide_pages as a centred text page in a ViewPager. The enter button
 * appears only on the last page, and tapping it opens the main screen and closes this one.
 */
package com.gartalix.gona.ui.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.NavigationHelper;

/**
 * First-run intro: one page per entry of R.array.guide_pages; the enter button (last page) opens
 * the main screen without the splash (type 4097).
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	private String[] pages;
	private Button enterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hasTitleBar = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_guide);
		pages = getResources().getStringArray(R.array.guide_pages);
		enterButton = (Button) findViewById(R.id.guide_enter);
		enterButton.setOnClickListener(this);
		// The page listener only fires on page changes, so a single page (or none) needs the
		// button shown from the start.
		enterButton.setVisibility(pages.length > 1 ? View.INVISIBLE : View.VISIBLE);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so the key and the view are
				// compared directly.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuideActivity.this);
				page.setGravity(Gravity.CENTER);
				page.setTextSize(20);
				page.setText(pages[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages the pager drops are removed from the container, so only nearby pages stay
				// attached.
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Paging back from the last page hides the button again.
				enterButton.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		NavigationHelper.openGonaActivity(this, 4097);
		// Finishing removes the guide from the back stack, so Back from the main screen does not
		// return here.
		finish();
	}
}
