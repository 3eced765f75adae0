/*
 * Hosts a title bar and a tab pager whose tabs come from a tab-list reply delivered as a message.
 * onCreate sets up the title bar and then asks it for the GIFTS tab. onMessageReceived builds a
 * TabPageIndicatorAdapter over the ViewPager when a non-empty tab list arrives, or shows a
 * retryable error view for the failure code.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.api.data.tab.TabInfo;
import com.gartalix.gona.net.model.common.TabListResponse;
import com.gartalix.gona.ui.base.BaseFragmentActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.views.viewpagerindicator.TabPageIndicator;
import com.gartalix.gona.ui.base.views.viewpagerindicator.TabPageIndicatorAdapter;
import com.gartalix.gona.ui.views.TabTitleView;

import java.util.ArrayList;
import java.util.List;

public class MemuLevelActivity extends BaseFragmentActivity {
    private TabTitleView headerBar;
    ArrayList tabs;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a context that is not an
     * Activity.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MemuLevelActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base activity's setup runs with the title bar flag
        // already true.
        hasTitleBar = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memulevel_activity);
        headerBar = new TabTitleView(this, loadingHelper);
        setTitle(getString(R.string.label_title_handceremony));
        loadGifts();
    }

    final void loadGifts() {
        headerBar.setTab("GIFTS");
    }

    @Override
    public void onMessageReceived(Message message) {
        // The progress and error views are cleared for every message before dispatch, including
        // codes that are not handled below.
        dismissProgressDialog();
        hideNetError();
        switch (message.what) {
            case 196609:
                TabListResponse response = (TabListResponse) message.obj;
                if (response != null) {
                    bindTabs(response);
                }
                break;
            case 196610:
                showErrorView(null,
                        4101 == message.arg1 ? ContentState.NETUNAVAILABLE
                                : ContentState.ERRORNET, "", "", "",
                        new LevelRetryListener(this));
                break;
        }
    }

    private void bindTabs(TabListResponse response) {
        // A missing tab list shows the empty view, while a present but empty list leaves the
        // screen with neither tabs nor that view.
        if (response == null || response.tabs == null) {
            showErrorView(null, ContentState.EMPTYVIEW, "", "", "", null);
            return;
        }
        tabs = new ArrayList<>();
        if (response.tabs.size() > 0) {
            setupTabs(response.tabs);
        }
    }

    private void setupTabs(List<TabInfo> tabs) {
        // The indicator is bound only after the pager has its adapter, and page changes are
        // observed through the indicator with LevelPageChangeListener.
        TabPageIndicatorAdapter tpia = new TabPageIndicatorAdapter(getSupportFragmentManager());
        tpia.setTabs(tabs);
        ViewPager vp = (ViewPager) findViewById(R.id.pager);
        vp.setAdapter(tpia);

        TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(vp);
        indicator.setOnPageChangeListener(new LevelPageChangeListener(this));
    }
}
