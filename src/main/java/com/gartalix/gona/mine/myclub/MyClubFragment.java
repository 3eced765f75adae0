/*
 * Lists the clubs of the current user in pages of 10, loaded through ClubPostPresenter and shown
 * with MyClubCellAdapter. Pull-down reloads page 1 and pull-up asks for the next page. loadPage
 * records whether page 1 was requested, and onMessageReceived uses that to replace or add rows or
 * to show an empty or error view. Tapping a club stores it in selectedItem and opens its detail.
 * When request code 2 returns RESULT_OK, that stored item's status is toggled, the list shows its
 * refreshing state and a ClubChangedEvent is posted.
 */
package com.gartalix.gona.mine.myclub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartalix.gona.R;
import com.gartalix.gona.event.ClubChangedEvent;
import com.gartalix.gona.entity.model.club.ClubDetail;
import com.gartalix.gona.net.data.club.ClubListResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Logger;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.base.util.ScreenUtils;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class MyClubFragment extends BaseFragment implements AdapterView.OnItemClickListener,
                                                            PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView refreshView;
    private ListView listView;
    private BaseListAdapter<ClubDetail> adapter;
    private ClubPostPresenter presenter;
    /**
     * True while the pending request is for page 1.
     */
    private boolean firstPage = true;
    /**
     * The club tapped last. onActivityResult reads it later, so it still points to the item object
     * from before any refresh.
     */
    private ClubDetail selectedItem = null;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_pull_refresh_layout_listview, container, false);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_layout);
        // Inverts the view's current scrolling-while-refreshing setting instead of setting a fixed
        // value.
        refreshView.setScrollingWhileRefreshingEnabled(!refreshView.isScrollingWhileRefreshingEnabled());
        // Pulling stays off until a reply arrives and showList picks the mode.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshView.getRefreshableView();
        presenter = new ClubPostPresenter(getActivity(),this.loadingHelper);
        adapter = new MyClubCellAdapter(this, getActivity(), R.layout.cell_club, new ArrayList<ClubDetail>());
        refreshView.setOnRefreshListener(this);
        // A 1dp divider, converted to pixels for the screen density.
        listView.setDividerHeight(ScreenUtils.dipToPx(context,1.0F));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadPage(1);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Runs only when the club's membership changed (ClubDetailActivity returns RESULT_OK
            // then). selectedItem comes from the last onItemClick. Any status other than
            // "AVAILABLE" flips to "AVAILABLE", and the changed item is then handed to the default
            // EventBus.
            case 2:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                refreshView.setRefreshing();
                if (selectedItem != null) {
                    // "AVAILABLE" becomes "DELETED", and any other status, null included, becomes
                    // "AVAILABLE". For example, "DELETED" turns into "AVAILABLE".
                    selectedItem.status = "AVAILABLE".equals(selectedItem.status) ? "DELETED" : "AVAILABLE";
                    // The event carries the item just changed, so subscribers see the new status.
                    EventBus.getDefault().post(new ClubChangedEvent(selectedItem));
                }
                break;
            default:
                break;
        }
        // The base class handles the result after the local handling, and for other request codes
        // it is all that runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = listView.getHeaderViewsCount();
        if (position >= headerCount) {
            // Header rows are skipped and the position is shifted to an adapter index. For
            // example, position 1 with one header reads item 0.
            selectedItem = adapter.getItem(position - headerCount);
            if (selectedItem != null) {
                NavigationHelper.openClubDetailFromFragment(this, selectedItem.id);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page comes from the row count in pages of 10. For example, 30 rows give 30 / 10
        // + 1 = page 4.
        int currentPage = adapter.getCount() / 10 + 1;
        loadPage(currentPage);
    }

    void loadPage(int page) {
        if (1 == page) {
            firstPage = true;
        } else {
            firstPage = false;
        }
        Logger.logDebug("userId","userID : "+AppPrefs.getUserId(getActivity().getApplicationContext()));
        // Asks for 10 clubs per page, the same size showList compares with.
        presenter.loadMyClubs(AppPrefs.getUserId(getActivity().getApplicationContext()), page, 10);
    }

    @Override
    public void onMessageReceived(Message message) {
        super.onMessageReceived(message);
        // Replies that arrive while the fragment has no activity are dropped, because getString
        // and the views need one.
        if (getActivity() != null) {
            // The loading indicator and refreshView.onRefreshComplete() run for every reply kind.
            dismissProgressDialog();
            refreshView.onRefreshComplete();
            switch (message.what) {
                // Case 131073 carries a ClubListResult. A null result clears the list and shows
                // the empty view on page 1, and is ignored on later pages.
                case 131073:
                    ClubListResult d = (ClubListResult) message.obj;
                    if(d != null)
                        showList(d);
                    else{
                        if (firstPage) {
                            adapter.clear();
                            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                            showEmpty();
                        }
                    }
                    break;
                case 131074:
                    // Errors on later pages leave the shown rows in place. On page 1 the list is
                    // cleared and a retry view is offered, where an arg1 of 4101 chooses the
                    // network-unavailable state.
                    if (firstPage) {
                        adapter.clear();
                        showErrorView(null, 4101 == message.arg1 ? ContentStateHolder.ContentState.NETUNAVAILABLE :
                                                     ContentStateHolder.ContentState.ERRORNET, "", "", "", new MyClubFragmentRetryListener(this));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void showEmpty() {
        showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, getString(R.string.label_myclub_list_nodata), " ", "", null);
    }

    private void showList(ClubListResult result) {
        // 10 or more clubs may mean another page, so pull-up is enabled as well. Otherwise only
        // pull-down is allowed.
        if (result.clubs != null && result.clubs.size() >= 10) {
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        if (firstPage) {
            if (result.clubs != null) {
                // An empty first page overrides the mode chosen above with DISABLED.
                if (result.clubs.size() == 0) {
                    refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    showEmpty();
                }
                adapter.setItems(result.clubs);
            } else {
                adapter.clear();
                refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                showEmpty();
            }
        } else {
            if (result.clubs != null) {
                // Later pages are added to the end of the adapter as they arrive.
                adapter.addItems(result.clubs);
            }
        }
    }
}
