/*
 * Lists posts for one tag in pages of 10 through DiscoveryPresenter, with pull-down to reload and
 * pull-up to append. fromHead records which kind of request is pending, and onMessageReceived uses
 * it to choose between replacing and appending, and to decide whether a failure empties the list.
 * Pulling stays DISABLED until data arrives, then becomes BOTH after a full page or
 * PULL_FROM_START otherwise. Tapping a row opens the detail screen, and its result either copies
 * counts back into the row or reloads the list.
 */
package com.gartalix.gona.ui.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.net.data.club.LiveListResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;
import com.gartalix.gona.ui.discovery.listener.LiveAdapterFactory;

import java.util.ArrayList;

public class LiveListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView listView;

    private ListView listView2;

    private BaseListAdapter<LiveInfo> adapter;

    private DiscoveryPresenter livePresenter;

    private long tagId;
    private String tagName;
    private ClubPostPresenter clubPresenter;

    private LiveInfo selectedLive;
    private View footerView;
    
    /**
     * The title is shown only when the tag id is positive; otherwise a default title and a publish
     * button are used.
     */
    public static void start(Context context, String title,long id) {
		Intent intent = new Intent(context, LiveListActivity.class);
		intent.putExtra("tag_id", id);
		intent.putExtra(AppPrefs.TITLE, title);
		context.startActivity(intent);
    }

    /**
     * True for page 1 loads, which replace the list; false for loads that append.
     */
    private boolean fromHead = true;  

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        livePresenter = new DiscoveryPresenter(this, loadingHelper);
        clubPresenter = new ClubPostPresenter(this, loadingHelper);

        setContentView(R.layout.base_pull_refresh_layout_listview);
        ViewUtils.inject(this);
        
        tagId = getIntent().getLongExtra("tag_id", -1);
        tagName = getIntent().getStringExtra(AppPrefs.TITLE);
        if(tagId>0){
        	setTitleText(tagName);
        }else{
        	setTitleText(getString(R.string.label_title_live));
        	setTitleButton(getString(R.string.label_btn_publish_live),
            		new AddLiveClickListener(this),R.color.main);
        }
        

        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_layout);
        // Flips whatever setting the view currently has.
        listView.setScrollingWhileRefreshingEnabled(!listView.isScrollingWhileRefreshingEnabled());
        // Pulling stays off until showList sets a mode from the first reply.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshListener(this);

        listView2 = listView.getRefreshableView();
        listView2.setDividerHeight(ScreenUtils.dipToPx(this, 10));

        // Rows are bound with the "LIVECOM" and "LIVESUP" types, the same pair passed when opening
        // the detail screen.
        adapter = LiveAdapterFactory.create(this, new ArrayList<LiveInfo>(),
                "LIVECOM", "LIVESUP");

        listView2.setAdapter(adapter);
        listView2.setOnItemClickListener(this);
        loadPage(1);
    }
    
    /**
     * Request 110 matches LiveDetailActivity.start. Its result carries "data" and "delete" as set
     * by that screen's finish(), so an updated post is patched in place and a deleted one triggers
     * a reload.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	switch (requestCode) {
		case 3:
			if(Activity.RESULT_OK == resultCode){
				listView.setRefreshing();
			}
			break;
		case 10:
			if(Activity.RESULT_OK == resultCode){
				listView.setRefreshing(false);
			}
			break;
		case 110:
				if(Activity.RESULT_OK == resultCode){
					boolean deleted = data.getBooleanExtra("delete", false);
					if(!deleted){
						LiveInfo live = (LiveInfo) data.getSerializableExtra("data");
						for(LiveInfo info:adapter.getItems()){
							// Rows are matched by id and only the first match is patched.
							if(live.id == info.id){
								info.praiseStatus = live.praiseStatus;
								info.commentCount = live.commentCount;
								info.praiseCount = live.praiseCount;
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}else{
						listView.setRefreshing();
					}
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // List positions include header views, so the offset is removed first: with one header,
        // position 3 maps to item 2.
        int count = listView2.getHeaderViewsCount();
        if (position >= count) {
            LiveInfo item = adapter.getItem(position - count);
           Analytics.onEvent(this, "Find_DirectSee", item.id+"");
            NavigationHelper
                    .openLiveDetail(this, item.id, item,
                            "LIVECOM", "LIVESUP", false);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fromHead = true;
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fromHead = false;
        // Picks the page after the whole pages already held: 20 items gives page 3, and 25 items
        // also gives page 3.
        loadPage(adapter.getCount() / 10 + 1);
    }

    /**
     * Shows a progress dialog and loads 10 posts for the tag. The reply, or failure, arrives in
     * onMessageReceived.
     */
    void loadPage(int page) {
		if (-1 != tagId) {
			showProgressDialog(getString(R.string.loading_text));
			livePresenter.loadAllLives(tagId, page, 10);
        } else {
        	ToastUtil.show(this, getString(R.string.error_params));
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Every reply ends both the pull spinner and the progress dialog before the switch.
        listView.onRefreshComplete();
        dismissProgressDialog();
        switch (msg.what) {
        case 8195: {
            LiveListResult detailInfo = (LiveListResult) msg.obj;

			// A null result empties the list only for a page 1 load; a failed append leaves the
			// rows shown.
			if (detailInfo != null) {
				hideTitleBarContent();
				showList(detailInfo);
			} else {
				if (fromHead) {
					adapter.clear();
					showErrorView(null,ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
					listView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			}
            break;
        }
        case 8196: {
        	if (fromHead) {
        		adapter.clear();
        		listView.setMode(PullToRefreshBase.Mode.DISABLED);
        		// arg1 of 4101 selects the network-unavailable state and anything else the
        		// network-error state, with a reload listener attached.
        		showErrorView(null,4101==(msg.arg1)?ContentStateHolder.ContentState.NETUNAVAILABLE:ContentStateHolder.ContentState.ERRORNET, "", "", "", new ReloadClickListener(this));
			}
            break;
        }
        }
    }

    /**
     * A page of 10 or more allows pulling both ways, a shorter page only pull-down. An empty first
     * page then turns pulling off again and shows the empty view.
     */
    private void showList(LiveListResult result) {
        if (result.list != null
                && result.list.size() >= 10) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        if (fromHead) {
        	if(result.list!=null){
        		if(result.list.size()<=0){
        			listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    showErrorView(null,ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
        		}
        		adapter.setItems(result.list);
        	}else{
        		adapter.clear();
        		showErrorView(null,ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
        		listView.setMode(PullToRefreshBase.Mode.DISABLED);
        	}
        } else if (result.list != null) {
            adapter.addItems(result.list);
        }
    }
}
