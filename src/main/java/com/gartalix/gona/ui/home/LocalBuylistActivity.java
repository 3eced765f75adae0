/*
 * Shows a guide's "NEED_BUY" entries in a pull-to-refresh list. onCreate reads the guide id from
 * the Intent under AppPrefs.DATA. initListAndLoad creates the requester, sets up the list and
 * sends the first request. Each success wraps the returned AroundItem objects in SelectState
 * entries inside one shared list; the first success creates the adapter and later ones only notify
 * it. A pull gesture repeats the same request, and every reply ends any running refresh.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.gartalix.gona.R;
import com.gartalix.gona.data.SelectState;
import com.gartalix.gona.data.model.around.AroundItem;
import com.gartalix.gona.data.model.travel.GuideResponse;
import com.gartalix.gona.ui.TravelCityRequester;
import com.gartalix.gona.ui.adapter.GuideStrongAdapter2;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.base_pull_refresh_layout_listview)
public class LocalBuylistActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	/**
	 * Created in initListAndLoad; both refresh callbacks use it.
	 */
	TravelCityRequester presenter;
	private PullToRefreshListView refreshView;
	private ListView listView;
	String guideId;
	GuideStrongAdapter2 adapter;
	private List<SelectState> items;
	private GuideResponse response;
	private List<AroundItem> introItems;

	protected int pageIndex = 1;
	protected int pageSize = 10;

	public static void start(Context context,String guideId) {
		Intent it = new Intent(context, LocalBuylistActivity.class);
		it.putExtra(AppPrefs.DATA, guideId);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(LocalBuylistActivity.this);
		setTitleText(getString(R.string.title_guide_buy));
		guideId = getIntent().getStringExtra(AppPrefs.DATA);
		initListAndLoad();
	}

	private void initListAndLoad() {
		showProgressDialog(getString(R.string.loading_text));

		presenter= new TravelCityRequester(this, loadingHelper);
		// Created once and handed to the adapter, so later responses refill this same list in
		// place for notifyDataSetChanged to pick up.
		items=new ArrayList<SelectState>();
		refreshView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_layout);
		listView = refreshView.getRefreshableView();
		listView.setFadingEdgeLength(0);
		refreshView.setOnRefreshListener(this);
		// PULL_FROM_START enables only the pull-down gesture, so onPullDownToRefresh is the
		// refresh path in this mode.
		refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		presenter.loadIntroduceInfo(guideId,"NEED_BUY");
	}

	@Override
	public void onMessageReceived(Message message) {
		dismissProgressDialog();
		hideTitleBarContent();

		switch (message.what) {
		case 458755: {
			// The success message must carry a GuideResponse, or the cast throws
			// ClassCastException.
			response = (GuideResponse)message.obj;
			
			if (null != response) {
				introItems = response.items;
			}
			if (null != response && null != introItems && introItems.size()>0) {
				// Clearing first makes a refresh replace the rows: if the first load gave three
				// items and a refresh returns two, the list ends with two.
				if (null != items && items.size() != 0) {
					items.clear();
				}
				for(int i=0;i<introItems.size();i++){
					SelectState selectState=new SelectState();
					selectState.setSelected(introItems.get(i));
					items.add(selectState);
				}
				// The adapter is built only on the first successful response and stays bound to
				// items after that.
				if(adapter == null){
					adapter = new GuideStrongAdapter2(this, items);
					listView.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}

			}else{
				// The empty view has no click listener, and any rows from an earlier response stay
				// in items.
				showErrorView(null,ContentStateHolder.ContentState.EMPTYVIEW,"","","",null);
			}
			break;
		}
		case 458756:

			// 4101: network unavailable
			if (4101 == message.arg1) {
				// Both error views get a LocalBuylistClickListener attached.
				showErrorView(null,ContentStateHolder.ContentState.NETUNAVAILABLE,"","","",new LocalBuylistClickListener(LocalBuylistActivity.this));
			} else {
				showErrorView(null,ContentStateHolder.ContentState.ERRORNET,"","","",new LocalBuylistClickListener(LocalBuylistActivity.this));
			}

			// After an error the list is set back to pull-down-only mode.
			refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			break;
		}
		// Runs after every message, success or failure, so the refresh indicator never stays up
		// once a reply arrives.
		if (refreshView.isRefreshing()) {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.loadIntroduceInfo(guideId,"NEED_BUY");
		showProgressDialog(getString(R.string.scenic_loading_notice));
	}

	@Override
	public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView) {
		presenter.loadIntroduceInfo(guideId,"NEED_BUY");
		showProgressDialog(getString(R.string.scenic_loading_notice));
	}
}
