/*
 * Shows member-tag categories as swipeable pages with a sliding tab strip, plus a leading "all"
 * page. onCreate shows a progress dialog, creates the presenter and an empty pager adapter, then
 * requests the tags. A success message fills the adapter and only then attaches it to the
 * ViewPager and the tab strip. A failure shows an error view. onResume switches the title-bar
 * button on AppPrefs.isVip each time the screen returns.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.label.ActivityLabel;
import com.gartalix.gona.net.data.comment.CategoryResult;
import com.gartalix.gona.ui.base.BaseFragmentActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.home.homevipfragment.HomeVipChildFragment;
import com.gartalix.gona.view.tabscrollindicator.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP服务
 * 
 */
@ContentView(R.layout.homeviplist_activity)
public class HomeVipListActivity extends BaseFragmentActivity {

	private ClubPostPresenter	presenter;
	@ViewInject(R.id.home_vip_content_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.home_vip_title_sliindicator)
	private SlidingTabLayout tabLayout;
	
	private VipCategoryPagerAdapter pagerAdapter;
	public static void start( Context context ) {
		Intent it = new Intent( context, HomeVipListActivity.class );
		context.startActivity( it );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		// Set before super.onCreate so the flag is already in place when the base class's onCreate
		// runs.
		hasTitleBar = true;
		super.onCreate( savedInstanceState );
		ViewUtils.inject( this );
		// Dismissed at the top of onMessageReceived for every reply.
		showProgressDialog(getString(R.string.label_title_homevip));
		presenter = new ClubPostPresenter(HomeVipListActivity.this, loadingHelper);
		
		// Created empty and attached to the ViewPager only after categories arrive, so the pager
		// shows no pages before that.
		pagerAdapter = new VipCategoryPagerAdapter(getSupportFragmentManager());
		loadVipMembers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!AppPrefs.isVip(getApplicationContext())){
			setTitleButtonVisible(R.color.main, true);
		}else{
			setTitleButtonVisible(R.color.main, false);
			setTextButtonRight(getString(R.string.opened_vip), null);
		}
		
	}
	
	final void loadVipMembers() {
		// Called once from onCreate with the arguments 1 and 100.
		presenter.searchTags("MEMBERTAG", 1, 100);
	}

	@Override
	public void onMessageReceived( Message message ) {
		dismissProgressDialog();
		switch( message.what ) {
			// A null result, null labels or an empty label list all show the empty view. Otherwise
			// setCategories inserts the "all" entry into the same list object, so the size check
			// below counts it. For example, two server labels give size 3 and an evenly spread tab
			// strip, while three give size 4 and a normal strip.
			case 5:{
				CategoryResult p = (CategoryResult)message.obj;
				if(p != null && p.labels != null){
					if(p.labels.size()<=0){
						showErrorView( null,ContentStateHolder.ContentState.EMPTYVIEW,"","","",null);
					}else{
						List<ActivityLabel> labels = p.labels;
						pagerAdapter.setCategories(labels);
						viewPager.setAdapter(pagerAdapter);
						if (labels.size() <=3){
							tabLayout.setDistributeEvenly(true);
						} 
						// Runs after the adapter is attached, so the tab strip reads titles from a
						// populated pager.
						tabLayout.setViewPager(viewPager);
						tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.main));
					}
				}else{
					showErrorView( null,ContentStateHolder.ContentState.EMPTYVIEW,"","","",null);
				}
				break;
			}
			
			// Both error views get a HomeVipListClickListener attached.
			case 6:
				// 4101: network unavailable
				if (4101 == message.arg1) {
					showErrorView( null,ContentStateHolder.ContentState.NETUNAVAILABLE,"","","",new HomeVipListClickListener(HomeVipListActivity.this));
				} else {
					showErrorView( null,ContentStateHolder.ContentState.ERRORNET,"","","",new HomeVipListClickListener(HomeVipListActivity.this));
				}
			
		}
	}


	/**
	 * Holds the page list and creates one HomeVipChildFragment for each category id.
	 */
	private class VipCategoryPagerAdapter extends FragmentStatePagerAdapter {

		
		private  List<ActivityLabel> categories = new ArrayList<ActivityLabel>();

	    public VipCategoryPagerAdapter(FragmentManager fm) {

	        super(fm);
	    }

	    /**
	     * Inserts an "all" entry with id 0 at index 0 of the caller's list, so that list must
	     * accept add. Then the internal list is replaced with it. It does not call
	     * notifyDataSetChanged, so a later setAdapter call is what makes the pager show the new
	     * list.
	     */
	    public void setCategories(List<ActivityLabel> labels){
	    	categories.clear();
	    	ActivityLabel all = new ActivityLabel();
	    	all.name = getString(R.string.all);
	    	all.id=0L;
	    	labels.add(0,all);
	    	categories.addAll(labels);
	    }

	    @Override
	    public Fragment getItem(int i) {
	        // The pager calls this whenever it needs a page, and each call builds a new fragment
	        // from that position's id; position 0 gets id 0.
	        return HomeVipChildFragment.newInstance(categories.get(i).id);
	    }

	    @Override
	    public int getCount() {
	        return categories.size();
	    }

	    @Override
	    public CharSequence getPageTitle(int position) {
	        return categories.get(position).name;
	    }
	}



}
