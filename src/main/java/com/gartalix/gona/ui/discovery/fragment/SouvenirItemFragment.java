/*
 * Shows a paged list of SouvenirInfo entries in a pull-to-refresh ListView. The tab arguments seed
 * a SouvenirQuery, and loadPage sends it through a TabTitleView loader in pages of 10.
 * onMessageReceived handles the result and failure messages: a result is merged into items, and a
 * failure shows an error view with a retry. The firstPage flag set by loadPage decides in
 * handleResult whether the list is replaced or appended to. The size of each page sets which pull
 * directions stay enabled.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gartalix.gona.R;
import com.gartalix.gona.entity.api.hotel.CancelResult;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.data.souvenir.SouvenirQuery;
import com.gartalix.gona.api.data.tab.TabInfo;
import com.gartalix.gona.ui.adapter.SouvenirAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.views.TabTitleView;

import java.util.ArrayList;
import java.util.List;

public class SouvenirItemFragment extends BaseFragment
        implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Backing list handed to the adapter through setItems and indexed directly by onItemClick. It
     * is cleared only when a first-page result arrives.
     */
    List<SouvenirInfo> items = new ArrayList<SouvenirInfo>();
    private SouvenirAdapter adapter;
    private ListView listView;
    private TabTitleView dataLoader;
    private TabInfo sourceData;

    private View rootView;
    private LinearLayout listContainer;
    /**
     * True when the latest loadPage call asked for page 1; handleResult reads it to replace the
     * list rather than append to it.
     */
    private boolean firstPage = true;

    /**
     * Query reused across pages: it is created on the first page-1 load, and later pages change
     * only its page and pageSize.
     */
    SouvenirQuery request;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base_pull_refresh_layout_listview, null);
        listContainer = (LinearLayout) rootView.findViewById(R.id.base_pull_refresh_listview_layouot);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View view) {
        // Requires arguments to be set on the fragment. A missing "data" entry falls back to an
        // empty TabInfo, so loadPage can read ids without checking sourceData for null.
        sourceData = (TabInfo) getArguments().getSerializable("data");
        if (sourceData == null) {
            sourceData = new TabInfo();
        }

        dataLoader = new TabTitleView(getActivity(), loadingHelper);

        pullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_layout);
        listView = pullRefreshListView.getRefreshableView();
        listView.setDividerHeight(1);
        adapter = new SouvenirAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Pulling stays disabled until the first result decides which directions are allowed.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefreshListView.setOnRefreshListener(this);
        loadPage(1);

    }

    void loadPage(int pageIndex) {
        // Page 1 resets the query from the tab data: ids are copied and the first one becomes id,
        // while an empty ids array leaves id as it was.
        firstPage = (1 == pageIndex);
        if (firstPage) {
            if (request == null) {
                request = new SouvenirQuery();
            }
            if (sourceData.ids != null) {
                request.ids = sourceData.ids;
                if (sourceData.ids.length > 0) {
                    request.id = sourceData.ids[0];
                }
            }
        }
        // Only page 1 creates the query, so any later page requires an earlier page-1 call.
        request.page = pageIndex;
        // This size of 10 matches the full-page check in handleResult and the divisor in
        // onPullUpToRefresh.
        request.pageSize = 10;
        dataLoader.load(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (pullRefreshListView.getRefreshableView() == parent) {
            // Header rows are subtracted from the position, e.g. one header and position 3 map to
            // items index 2; with no headers the position is used as is.
            int headCount = pullRefreshListView.getRefreshableView().getHeaderViewsCount();
            if (headCount > 0) {
                NavigationHelper.openSouvenirSpecificsByItem(getActivity(), items.get(position - headCount));
            } else {
                NavigationHelper.openSouvenirSpecificsByItem(getActivity(), items.get(position));
            }
        }
    }

    private void handleResult(CancelResult data) {
        // A missing or empty result keeps the current items. With nothing loaded the empty view
        // shows; otherwise only pull-down stays enabled.
        if (data == null || data.list == null || data.list.size() == 0) {
            if (items.size() <= 0) {
                showEmpty();
            } else {
                pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            return;
        }
        // A page of 10 or more is treated as a sign that more may follow, so pull-up is enabled
        // too; a shorter page allows only pull-down.
        if (data.list != null && data.list.size() >= 10) {
            pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The first page replaces the list and later pages append to it; the adapter receives the
        // same items list object each time.
        if (firstPage) {
            if (data.list.size() <= 0) {
                showEmpty();
            }
            items.clear();
            items.addAll(data.list);
            adapter.setItems(items);
        } else {
            items.addAll(data.list);
            adapter.setItems(items);
        }
        if (items.size() <= 0) {
            showEmpty();
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        // Ends any running refresh animation before handling either outcome.
        pullRefreshListView.onRefreshComplete();
        switch (msg.what) {
            // Messages with this what value carry the page's CancelResult in obj.
            case 196611:
                CancelResult data = (CancelResult) msg.obj;
                handleResult(data);
                break;
            // A failure disables pulling and shows an error view whose retry reloads page 1. An
            // arg1 of 4101 selects the no-network state instead of the generic network error.
            case 196612:
                pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                ContentStateHolder.ContentState state = ContentStateHolder.ContentState.ERRORNET;
                if (4101 == msg.arg1) {
                    state = ContentStateHolder.ContentState.NETUNAVAILABLE;
                }
                showErrorView(listContainer, state, "", "", "", new SouvenirRetryListener(this));

                break;
            default:
                break;
        }


    }

    private void showEmpty() {
        // Disabling pulling keeps the empty screen from firing refresh callbacks. The empty-state
        // texts are shown with no retry listener.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        showErrorView(listContainer, ContentStateHolder.ContentState.EMPTYVIEW, context.getString(R.string.label_handceremony_empty_notice_title), context.getString(R.string.label_handceremony_empty_msg), "", null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page 1, and that result replaces the list.
        loadPage(1);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page comes from the row count by integer division, e.g. 20 rows give page 3 and
        // 25 rows also give page 3.
        int pageIndex = (adapter.getCount() / 10) + 1;
        loadPage(pageIndex);
    }
}
