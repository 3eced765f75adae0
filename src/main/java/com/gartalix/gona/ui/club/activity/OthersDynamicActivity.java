/*
 * Shows one club's entries in a pull-to-refresh list, paged ten at a time. The club id comes from
 * the intent; loadData asks the presenter for a page, and replies arrive as messages in
 * onMessageReceived, which fills or extends the adapter and chooses which pull directions are
 * allowed. The isRefresh flag ties each request to its reply: page 1 replaces the list, later
 * pages append. Tapping a row opens that entry's detail, and the retry listener calls loadData(1).
 */
package com.gartalix.gona.ui.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.net.data.club.LiveListResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.discovery.listener.LiveAdapterFactory;

import java.util.ArrayList;

/**
 * 他的动态，他的活动动态
 */
public class OthersDynamicActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView refreshLayout;
    private ListView listView;
    private BaseListAdapter<LiveInfo> adapter;
    /**
     * Used both as the request size and to judge whether another page may exist.
     */
    private static final int PAGE_SIZE = 10;
    private ClubPostPresenter dynamicPresenter;
    /**
     * Holds -1 when the intent has no id, which blocks every load.
     */
    private long clubId;
    /**
     * True while the last request was for page 1, telling the reply handler to replace rather than
     * append.
     */
    private boolean isRefresh = false;

    /**
     * Opens this screen for the given club. The id travels as an extra under
     * AppPrefs.ID.
     */
    public static void start(Activity activity, long clubId) {
        Intent starter = new Intent(activity, OthersDynamicActivity.class);
        starter.putExtra(AppPrefs.ID, clubId);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dynamicPresenter = new ClubPostPresenter(this, loadingHelper);
        setContentView(R.layout.base_pull_refresh_layout_listview);
        clubId = getIntent().getLongExtra(AppPrefs.ID, -1);
        initViews();
    }

    private void initViews() {
        setTitleText(getString(R.string.title_heorshi_dynamic));

        refreshLayout = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_layout);

        adapter = LiveAdapterFactory.create(this, new ArrayList<LiveInfo>(), "DYNAMICCOM", "DYNAMICSUP");
        // Flips scrolling-while-refreshing to the opposite of its current setting instead of
        // setting a fixed value.
        refreshLayout.setScrollingWhileRefreshingEnabled(!refreshLayout.isScrollingWhileRefreshingEnabled());
        // Pulling starts disabled and is only enabled in showData once a page has arrived.
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshLayout.setOnRefreshListener(this);

        listView = refreshLayout.getRefreshableView();
        listView.setDividerHeight(ScreenUtils.dipToPx(getApplicationContext(), 10));

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadData(1);
    }

    void loadData(int page) {
        showProgressDialog(getString(R.string.loading_text));
        if (1 == page) {
            isRefresh = true;
        } else {
            isRefresh = false;
        }

        // Without a club id only an error toast is shown and no request goes out.
        if (-1 != clubId) {
            dynamicPresenter.loadUserSubjects(clubId, page, PAGE_SIZE);
        } else {
            ToastUtil.show(OthersDynamicActivity.this, getString(R.string.error_params));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions, so the adapter index is the position minus the header
        // count, and taps on headers are ignored; e.g. with one header, position 3 opens item 2.
        int headerCount = listView.getHeaderViewsCount();
        if (position >= headerCount) {
            LiveInfo item = adapter.getItem(position - headerCount);
            NavigationHelper.openLiveDetail(this, item.id, item, "DYNAMICCOM", "DYNAMICSUP", false);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        dismissProgressDialog();
        refreshLayout.onRefreshComplete();
        switch (msg.what) {
            // request succeeded
            case 1:
                LiveListResult result = (LiveListResult) msg.obj;
                if (result != null) {
                    showData(result);
                } else {
                    // A null result on a refresh disables pulling and shows the empty view; on a
                    // later page it is ignored and the listed items stay.
                    if (isRefresh) {
                        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                        showEmptyView();
                    }
                }
                break;
            // request failed; arg1 4101 means the network is unavailable
            case 2:
                // On failure pulling is disabled and the error view offers a retry that reloads
                // page 1.
                refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                ContentStateHolder.ContentState contentState = 4101 == msg.arg1 ? ContentStateHolder.ContentState.NETUNAVAILABLE : ContentStateHolder.ContentState.ERRORNET;
                showErrorView(null, contentState, "", "", "", new OthersDynamicRetryListener(this));
                break;
        }
    }

    private void showData(LiveListResult result) {
        // A full page hints more may follow, so both pull directions are enabled; a short page
        // allows only pull-down refresh, e.g. 10 items give BOTH, 7 give PULL_FROM_START.
        if (result.list != null && result.list.size() >= PAGE_SIZE) {
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if (isRefresh) {
            if (result.list != null) {
                // An empty first page shows the empty view and still replaces the adapter items,
                // clearing older entries.
                if (result.list.size() <= 0) {
                    showEmptyView();
                }
                adapter.setItems(result.list);
            } else {
                adapter.clear();
                showEmptyView();
            }
        } else {
            if (result.list != null) {
                adapter.addItems(result.list);
            }
        }
    }

    private void showEmptyView() {
        showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page comes from the loaded item count: 20 items give page 3, and 25 items also
        // give page 3.
        int page = (adapter.getCount() / PAGE_SIZE) + 1;
        loadData(page);
    }
}
