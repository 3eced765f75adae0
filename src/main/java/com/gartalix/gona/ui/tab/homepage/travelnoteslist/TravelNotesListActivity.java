/*
 * Shows a paged, pull-to-refresh list of travel notes, loaded ten at a time through
 * DiscoveryPresenter. loadPage records whether the request is for page one and starts the load.
 * The reply arrives in onMessageReceived, which hands the data to showNotes to replace or extend
 * the adapter and to choose the pull mode. Tapping a row opens the note detail. When that screen
 * returns an edited note, onActivityResult swaps it into the list by id.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.data.shop.CountResult;
import com.gartalix.gona.net.data.shop.LiveData;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.discovery.callback.DiscoveryPresenter;

import java.util.ArrayList;
import java.util.List;

public class TravelNotesListActivity extends BaseActivity implements AdapterView.OnItemClickListener
        , PullToRefreshBase.OnRefreshListener2<ListView>
{
    /**
     * Values of the "type" extra; each picks a title in onCreate, and any other value leaves the
     * title unset.
     */
    public static final int TYPE_EXPERT = 1;
    public static final int TYPE_SPECIAL = 2;
    /**
     * Same request code that TravelNotesListDetail.start(Activity, ...) uses; that screen's finish
     * returns the note under the "data" extra.
     */
    public static final int REQUEST_UPDATE_NOTE = 102;

    private DiscoveryPresenter noteService;

    private PullToRefreshListView refreshLayout;
    private ListView listView;
    private BaseListAdapter<CountResult> adapter;
    /**
     * True while the latest request is for page 1, which makes showNotes replace the items rather
     * than append them.
     */
    private boolean firstPage = true;

    private int targetId = -1;

    /**
     * Passes the list type and id as extras; onCreate reads both with -1 as the default.
     */
    public static void start(Context context, int type, int id)
    {
        Intent intent = new Intent(context, TravelNotesListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra(AppPrefs.ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pull_refresh_layout_listview);

        switch(getIntent().getIntExtra("type", -1))
        {
            case TYPE_EXPERT:
            {
                setTitleText(getString(R.string.travelnote_expert));
                break;
            }
            case TYPE_SPECIAL:
            {
                setTitleText(getString(R.string.travelnote_special));
                break;
            }
            default:
            {
                break;
            }
        }

        noteService = new DiscoveryPresenter(this, loadingHelper);
        targetId = getIntent().getIntExtra(AppPrefs.ID, -1);

        refreshLayout = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_layout);
        // Inverts whatever scrolling-while-refreshing setting the view starts with, rather than
        // setting a fixed value.
        refreshLayout.setScrollingWhileRefreshingEnabled(!refreshLayout.isScrollingWhileRefreshingEnabled());
        // Only pull-down is allowed until showNotes sees a full page.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView = refreshLayout.getRefreshableView();
        adapter = TravelNotesItemBinder.createAdapter(this, new ArrayList<CountResult>(), 2);

        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        // First load, along the same path as a pull-down refresh.
        loadPage(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case REQUEST_UPDATE_NOTE :
            {
                // Ignores results that are not RESULT_OK and results without an intent.
                if ((RESULT_OK == resultCode) && (null != data))
                {
                    CountResult note = (CountResult) data.getSerializableExtra("data");

                    if (null != note)
                    {
                        List<CountResult> quanList = adapter.getItems();

                        int itemPosition = -1;

                        // Linear search by id where the first match wins. The position stays -1 if
                        // the note is no longer in the list; then nothing is replaced, but the
                        // adapter is still notified.
                        for (CountResult item : quanList)
                        {
                            if (item.id == note.id)
                            {
                                itemPosition = quanList.indexOf(item);
                                break;
                            }
                        }

                        if (itemPosition >= 0)
                        {
                            // Removing and then inserting at the same index keeps the row's place:
                            // a match at 3 leaves the updated note at 3.
                            quanList.remove(itemPosition);
                            quanList.add(itemPosition, note);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // List positions count header views first, so those are skipped and the rest shifted: with
        // one header, position 1 is adapter item 0.
        int headerCount = listView.getHeaderViewsCount();

        if (position >= headerCount)
        {
            CountResult result = adapter.getItem(position - headerCount);
            Analytics.onEvent(this, "TAB_DIS_TRAVEL_NOTES_CLICK", "" + result.id);
            NavigationHelper.openTravelNotesDetail(this, result.title, result.id);
        }
    }

    @Override
    public void onMessageReceived(Message msg)
    {
        // Every message ends the refresh animation and the dialog, whatever its kind.
        super.onMessageReceived(msg);
        refreshLayout.onRefreshComplete();
        dismissProgressDialog();

        hideTitleBarContent();

        switch (msg.what)
        {
            // Reply carrying LiveData in obj; a null obj is shown as the empty view with pulling
            // disabled.
            case 196609:
            {
                LiveData data = (LiveData) msg.obj;
                if (null != data)
                {
                    showNotes(data);
                }
                else
                {
                    refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                    showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
                }
                break;
            }

            // Error reply: arg1 4101 selects the network-unavailable state and anything else the
            // network-error state, and the retry listener reloads page 1.
            case 196610:
            {
                refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                showErrorView(null, 4101 == msg.arg1
                                ? ContentStateHolder.ContentState.NETUNAVAILABLE : ContentStateHolder.ContentState.ERRORNET
                        , "", "", "", new RefreshClickListener(this));
                break;
            }

            default:
                break;
        }
    }

    private void showNotes(LiveData notes)
    {
        /// Enable loading more when a full page (10 items) came back
        if((null != notes.items) && (notes.items.size() >= 10))
        {
            refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        }
        else
        {
            // A short page, for example 7 items, turns pull-up off, so no further page is
            // requested.
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        /// The first page replaces the items, later pages are appended
        if(firstPage)
        {
            // An empty first page shows the empty view and disables pulling; setItems is not
            // called, so the adapter keeps its earlier items.
            if((null != notes.items) && (notes.items.size() > 0))
            {
                adapter.setItems(notes.items);
            }
            else
            {
                refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, "", "", "", null);
            }
        }
        else
        {
            // A later page with null items adds nothing.
            if (null != notes.items)
            {
                adapter.addItems(notes.items);
            }
        }
    }

    /**
     * Called from onCreate, pull-down, pull-up and RefreshClickListener, and only page 1 resets
     * the list. The page size of 10 must match the thresholds in showNotes and onPullUpToRefresh.
     */
    void loadPage(int page)
    {
        showProgressDialog(getString(R.string.loading_text));
        if(1 == page)
        {
            firstPage = true;
        }
        else
        {
            firstPage = false;
        }
        noteService.loadTravelSpecials(page, 10);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase)
    {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase)
    {
        // The next page comes from the loaded count: 20 items give 20 / 10 + 1 = page 3.
        int nextPage = (adapter.getCount() / 10) + 1;
        loadPage(nextPage);
    }
}
