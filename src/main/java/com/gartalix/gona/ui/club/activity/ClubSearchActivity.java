/*
 * Searches club activities by title and lists the matches page by page in a pull-to-refresh list.
 * A search key on the keyboard requests page 1. Pulling up at the end requests the next page,
 * worked out from how many items the adapter holds. Presenter replies arrive in onMessageReceived.
 * refreshFromStart decides whether results replace or extend the list, and a full page of 10 turns
 * on the pull-up load. Tapping a row opens the activity detail with its flag set to false.
 */
package com.gartalix.gona.ui.club.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gartalix.gona.R;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.net.data.club.ActivityListResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase.Mode;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.view.ClearEditText;

import java.util.ArrayList;

public class ClubSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, PullToRefreshBase.OnRefreshListener2<ListView> {


    @ViewInject(R.id.club_search_title_edittext)
    ClearEditText searchEditText;
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView refreshLayout;
    @ViewInject(R.id.base_pull_refresh_listview_layouot)
    private LinearLayout contentLayout;

    private ListView listView;
    private BaseListAdapter<ActivityDetail> resultAdapter;
    private ClubPostPresenter presenter;

    /**
     * True while the latest request was for page 1; it decides whether results replace or append,
     * and whether an error clears the list.
     */
    private boolean refreshFromStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place while the base class's onCreate runs.
        hasTitleBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_search);
        ViewUtils.inject(this);

        presenter = new ClubPostPresenter(this, loadingHelper);
        initListView();
    }

    private void initListView() {

        // Flips the scroll-while-refreshing flag from whatever the view started with, and keeps
        // pulling disabled until results show more pages exist.
        refreshLayout.setScrollingWhileRefreshingEnabled(!refreshLayout.isScrollingWhileRefreshingEnabled());
        refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshLayout.getRefreshableView();
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        final int dividerHeight = ScreenUtils.dipToPx(this, 1.0F);
        listView.setDividerHeight(dividerHeight);

        resultAdapter = new ClubSearchAdapter(this, this, R.layout.cell_club_popular_activity, new ArrayList<ActivityDetail>());
        searchEditText.setOnEditorActionListener(this);
        listView.setAdapter(resultAdapter);
    }

    @OnClick({R.id.club_search_title_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.club_search_title_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * createTime is the page number and 10 the page size passed to the presenter; page 1 marks a
     * fresh search.
     */
    void searchClubs(String key, int createTime) {
        showProgressDialog(getString(R.string.loading_text));
        if (1 == createTime) {
            refreshFromStart = true;
        } else {
            refreshFromStart = false;
        }
        presenter.searchActivitiesByTitle(key, createTime, 10);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Every reply, whatever its kind, closes the progress dialog and ends the refresh
        // animation.
        dismissProgressDialog();
        hideTitleBarContent();

        refreshLayout.onRefreshComplete();

        switch (msg.what) {
            case 131111:
                showResults((ActivityListResult)msg.obj);
                break;
            case 131112:
                // An error on a fresh search clears old results; an error while loading more keeps
                // what is shown, and either way pull-up is turned off.
                if (refreshFromStart) {
                    resultAdapter.clear();
                }
                refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                showError(msg.arg1);
                break;
            // Sent by onPullDownToRefresh when the key is empty.
            case 100:
                resultAdapter.clear();
                showEmpty(getString(R.string.label_toast_null_keyword));
                break;
            default:
                break;
        }
    }

    private void showResults(ActivityListResult result) {

        // A page of 10 or more items means more may follow, so pull-up is enabled; for example 10
        // items enable it and 7 disable it.
        if (result != null && result.items != null && result.items.size() >= 10) {
            refreshLayout.setMode(Mode.PULL_FROM_END);
        } else {
            refreshLayout.setMode(Mode.DISABLED);
        }

        if (result != null && result.items != null) {
            if (refreshFromStart) {
                // An empty first page shows the no-result view with the typed key, and setItems
                // with the empty list still clears the old results.
                if (result.items.size() <= 0) {
                    refreshLayout.setMode(Mode.DISABLED);
                    showEmpty(String.format(getString(R.string.error_view_nodata_content_active), searchEditText.getText().toString()));
                }
                resultAdapter.setItems(result.items);
            } else {
                // Later pages append to the items already listed.
                resultAdapter.addItems(result.items);
            }
        } else {
            refreshLayout.setMode(Mode.DISABLED);
            showEmpty(String.format(getString(R.string.error_view_nodata_content_active), searchEditText.getText().toString()));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        String key = searchEditText.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            searchClubs(key, 1);
        } else {
            // An empty key is routed as message 100 through loadingHelper, so onMessageReceived
            // clears the list and shows the empty-keyword view.
            loadingHelper.sendEmptyMessage(100);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is item count / 10 + 1; for example, 20 items request page 3.
        searchClubs(searchEditText.getText().toString().trim(), resultAdapter.getCount() / 10 + 1);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch(actionId) {
            case EditorInfo.IME_ACTION_SEARCH: {
                String key = searchEditText.getText().toString().trim();
                // Set true even for an empty key, before the check below.
                refreshFromStart = true;
                if (!TextUtils.isEmpty(key)) {
                    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    searchClubs(key, 1);
                } else {
                    ToastUtil.show(this, getString(R.string.label_search_novalue));
                }
            }
            break;
            default:
                break;
        }
        // Returns true for every action id, so each editor action is consumed here.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are skipped and the position is shifted by the header count to index the
        // adapter.
        int headerCount = listView.getHeaderViewsCount();
        if (position >= headerCount) {
            NavigationHelper.openClubPopularDetail(this, resultAdapter.getItem(position - headerCount).id, false);
        }
    }

    private void showEmpty(String message) {
        showErrorView(contentLayout, ContentState.EMPTYVIEWSEARCH, message, " ", "", null);
    }

    private void showError(int errorCode) {
        // Error code 4101 shows the network-unavailable state and any other code the network-error
        // state, each with a retry listener.
        showErrorView(contentLayout, errorCode == 4101 ? ContentState.NETUNAVAILABLE : ContentState.ERRORNET, "", " ", "", new ClubSearchClickListener(this));
    }
}
