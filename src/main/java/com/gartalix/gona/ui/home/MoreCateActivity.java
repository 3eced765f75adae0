/*
 * Shows two paged lists of user profiles in a ViewPager, under a two-tab bar with a sliding
 * indicator. initTabPages builds both pull-to-refresh lists and requests page 1 of each. Replies
 * arrive in onMessageReceived, keyed by msg.what, and the matching add method either replaces or
 * appends the items and decides whether pull-up paging stays on. Each list keeps its own page
 * counter, which advances only after a full page and resets to 1 on pull-down. Tab taps and swipes
 * both go through switchTab, and skipPageSelect stops a tap's setCurrentItem from switching a
 * second time.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.entity.city.UserProfile;
import com.gartalix.gona.entity.city.UserProfilePage;
import com.gartalix.gona.ui.ActivityDataLoader;
import com.gartalix.gona.ui.EventListAdapter;
import com.gartalix.gona.ui.SouvenirPagerAdapter;
import com.gartalix.gona.ui.adapter.GoldMedalAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.morecate_activity)
public class MoreCateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, EventListAdapter.SignupListener, EventListAdapter.SubscribeListener {

	@ViewInject(R.id.clubhome_tv_tabevent)
    private TextView tabEventView;
    
    @ViewInject(R.id.clubhome_tv_tabclub)
    private TextView tabClubView;
    
    @ViewInject(R.id.clubhome_iv_line)
    private ImageView tabIndicator;
    
    @ViewInject(R.id.clubhome_viewpager)
    private ViewPager viewPager;
	
	ActivityDataLoader dataManager;
	
	PullToRefreshListView popularList;
	PullToRefreshListView newJoinList;
	GoldMedalAdapter popularAdapter;
	GoldMedalAdapter newJoinAdapter;
	
	/**
	 * indicatorWidth is half the display width. indicatorOffset is the indicator's current x
	 * translation, and it is the start point of the next slide.
	 */
	private int indicatorWidth;
    private int indicatorOffset;
    /**
     * Set by a tab tap so that the onPageSelected call triggered by its setCurrentItem is ignored
     * once, instead of running switchTab again.
     */
    private boolean skipPageSelect;
    
    /**
     * Page numbers start at 1. Both lists use pageSize, and a reply shorter than pageSize ends
     * paging for that list.
     */
    protected int defaultPageSize = 10;
    protected int popularPage = 1;
    protected int pageSize = defaultPageSize;
    protected int newJoinPage = 1;
    
    private List<UserProfile> popularItems = new ArrayList<UserProfile>();
    private List<UserProfile> newJoinItems = new ArrayList<UserProfile>();
    
    public static void start(Context context){
		Intent intent = new Intent(context, MoreCateActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hasTitleBar = true;
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		// The loader must exist before initTabPages, which issues the first request for each list.
		dataManager = new ActivityDataLoader(this, loadingHelper);
		initTabPages();
		setTabClickListeners();
	}
	
	private void initTitle() {
        this.setTitleText(getString(R.string.label_title_ka_list));
    }
	
	private void initTabPages() {
		Display display = this.getWindowManager().getDefaultDisplay();
		
		ViewGroup.LayoutParams indicatorParams = tabIndicator.getLayoutParams();
        // With two tabs, each indicator slot is half the screen. For example, a 1080 px display
        // gives a width of 540, so tab 1's indicator sits at x = 540.
        indicatorWidth = display.getWidth() / 2;
        indicatorParams.width = indicatorWidth;
        tabIndicator.setLayoutParams(indicatorParams);
        
        List<View> pageViews = new ArrayList<View>();
        
        // Mode.BOTH allows pull-down to refresh and pull-up to load the next page. The add methods
        // narrow this to PULL_FROM_START once no more pages remain.
        popularList = new PullToRefreshListView(this, PullToRefreshBase.Mode.BOTH);
        popularList.setFadingEdgeLength(0);
        popularList.setPullToRefreshOverScrollEnabled(false);
        popularAdapter = new GoldMedalAdapter(this);
        popularList.setAdapter(popularAdapter);
        popularList.setOnItemClickListener(this);
        popularList.setOnRefreshListener(this);
        pageViews.add(popularList);
        
        newJoinList = new PullToRefreshListView(this, PullToRefreshBase.Mode.BOTH);
        newJoinList.setFadingEdgeLength(0);
        newJoinList.setPullToRefreshOverScrollEnabled(false);
        newJoinAdapter = new GoldMedalAdapter(this);
        newJoinList.setAdapter(newJoinAdapter);
        newJoinList.setOnItemClickListener(this);
        newJoinList.setOnRefreshListener(this);
        pageViews.add(newJoinList);
        
        SouvenirPagerAdapter clubhomeAdapter = new SouvenirPagerAdapter(pageViews);
        viewPager.setAdapter(clubhomeAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Selects tab 0 before any data has loaded; indicatorOffset is still 0, so this first
        // slide runs from 0 to 0.
        switchTab(0);
        // Both lists load at the same time, and each reply updates only its own list.
        loadData(true, "POPULARITY");
        loadData(true, "NEWJOIN");
	}

	/*
	 * 加载数据
	 */
	private void loadData(boolean pulldown,String category) {
		// A category other than these two strings sends no request.
		if("POPULARITY".equals(category)){
			if (pulldown) {
				// Pull-down starts again at page 1. Pull-up reuses the counter, which
				// addPopularData has already moved past the last full page.
				popularPage = 1;
			}
			dataManager.loadPopularTravelKas(popularPage, pageSize, "POPULARITY");
		}else if ("NEWJOIN".equals(category)){
			if (pulldown) {
				newJoinPage = 1;
			}
			dataManager.loadNewJoinTravelKas(newJoinPage, pageSize, "NEWJOIN");
		}
		
	}
	
	private void setTabClickListeners() {
        tabClubView.setOnClickListener(this);
        tabEventView.setOnClickListener(this);
    }
	
	private void switchTab(int currentPage) {
		switch (currentPage) {
		case 0:
			tabEventView.setEnabled(false);
			tabClubView.setEnabled(true);
			viewPager.setCurrentItem(currentPage);
			// The slide starts from the old offset, and the offset is updated afterwards so the
			// next switch animates from here. Fill-after keeps the indicator at its end point.
			tabIndicator.startAnimation(createSlideAnimation(indicatorOffset, indicatorWidth * 0));
			indicatorOffset = indicatorWidth * 0;
			tabEventView.setTextColor(getResources().getColor(R.color.main));
			tabClubView.setTextColor(getResources().getColor(R.color.color_norm_636363));
			break;
		case 1:
			tabEventView.setEnabled(true);
			tabClubView.setEnabled(false);
			viewPager.setCurrentItem(currentPage);
			tabIndicator.startAnimation(createSlideAnimation(indicatorOffset, indicatorWidth * 1));
			indicatorOffset = indicatorWidth * 1;
			tabEventView.setTextColor(getResources().getColor(R.color.color_norm_636363));
			tabClubView.setTextColor(getResources().getColor(R.color.main));
			break;
		default:
			break;
		}
	}
	class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) { }

        @Override
        public void onPageScrollStateChanged(int i) { }

        @Override
        public void onPageSelected(int i) {
            // A swipe arrives with the flag false and brings the tabs into line; a page change
            // caused by a tap uses up the flag instead.
            if (!skipPageSelect) {
                switchTab(i);
            }
            else {
                skipPageSelect = false;
            }
        }
    }
	
	private Animation createSlideAnimation(float start, float end) {
        TranslateAnimation a = new TranslateAnimation(start, end, 0, 0);
        a.setFillAfter(true);
        a.setDuration(200);
        return a;
    }
	
	@Override
	public void onMessageReceived(Message msg) {
		// Both lists stop refreshing on every message, whichever list made the request.
		popularList.onRefreshComplete();
		newJoinList.onRefreshComplete();
		switch (msg.what) {
		// 4103 carries the popular page and 65561 the new-join page; any other code only ends the
		// refresh.
		case 4103:
			addPopularData((UserProfilePage)msg.obj);
			break;
		case 65561:
			addNewJoinData((UserProfilePage)msg.obj);
			break;
		default:
			break;
		}
	}
	
	private void addPopularData(UserProfilePage data) {
		if (data != null) {
			// On page 1 the old items are dropped, so a pull-down replaces the list instead of
			// appending to it. A null reply changes nothing, while a null item list still reaches
			// the mode check below and ends paging.
			if (popularPage == 1) {
				popularItems.clear();
				popularAdapter.setItems(popularItems);
			}

			if (data.items != null) {
				popularItems.addAll(data.items);
			}
			popularAdapter.setItems(popularItems);

			// Paging stops when hasNext is false or the page is short. For example, with pageSize
			// 10, a reply of 7 items sets PULL_FROM_START and leaves popularPage as it was, while
			// 10 items with hasNext move it from 1 to 2.
			if (!data.hasNext || data.items == null
					|| (data.items != null && data.items.size() < pageSize)) {
				popularList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				popularList.setMode(PullToRefreshBase.Mode.BOTH);
				popularPage++;
			}
		}
	}
	
	private void addNewJoinData(UserProfilePage data) {
		// A null or empty reply leaves the items and page counter untouched. On a later page an
		// empty reply ends paging; on page 1 the empty state is shown.
		if (data == null || data.items == null || data.items.size() == 0) {
			if (newJoinPage > 1) {
				// A null reply on a later page leaves the mode as it was.
				if (data != null) {
					newJoinList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				return;
			}
			showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
			return;
		}

		if (newJoinPage == 1) {
			newJoinItems.clear();
			newJoinAdapter.setItems(newJoinItems);
		}

		// Past the guard, items is non-empty, so only hasNext or a short page can end paging
		// below.
		newJoinItems.addAll(data.items);
		newJoinAdapter.setItems(newJoinItems);

		if (!data.hasNext || data.items == null
				|| (data.items != null && data.items.size() < pageSize)) {
			newJoinList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			newJoinList.setMode(PullToRefreshBase.Mode.BOTH);
			newJoinPage++;
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sm_titile_bar_left_icon:
			this.finish();
			break;
		case R.id.clubhome_tv_tabevent:
			// Set before switchTab, because its setCurrentItem triggers onPageSelected.
			skipPageSelect=true;
			switchTab(0);
			
			break;
		case R.id.clubhome_tv_tabclub:
			skipPageSelect=true;
			switchTab(1);
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions below the header count are headers and are ignored. The rest map to item
		// indices; with one header, position 3 opens item 2.
		int headerCount = popularList.getRefreshableView().getHeaderViewsCount();
		if (position >= headerCount) {
			int itemPosition = position - headerCount;
			// parent is the refreshable ListView of the list that was tapped, so comparing
			// identities picks the matching item list.
			if(popularList.getRefreshableView() == parent){
				UserProfile data = popularItems.get(itemPosition);
				NavigationHelper.openCatePersonage(this, data.userId
						+ "");
				
			}else if(newJoinList.getRefreshableView() == parent){
				UserProfile data = newJoinItems.get(itemPosition);
				NavigationHelper.openCatePersonage(this, data.userId
						+ "");
			}
			

			
		}
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Comparing identities picks which list's category is reloaded from page 1.
		if(refreshView == popularList){
			loadData(true, "POPULARITY");
		}else if(refreshView == newJoinList){
			loadData(true, "NEWJOIN");
		}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up keeps the current page counter, so it asks for the page after the last full one.
		if(refreshView == popularList){
			loadData(false, "POPULARITY");
		}else if(refreshView == newJoinList){
			loadData(false, "NEWJOIN");
		}
	}

	@Override
	public void onSubscribe(int resId, View itemView, int position) {
		
	}

	@Override
	public void onSignup(int resId, View itemView, int position) {
		
	}
	
}
