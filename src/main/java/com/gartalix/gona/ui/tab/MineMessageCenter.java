/*
 * Shows two message lists, notices and comments, as pull-up-to-load pages in a ViewPager with a
 * tab indicator. On creation it registers with OrderNotifier for pushed messages, builds a list
 * view and an adapter for each page, and asks MessageLoader for both lists. Loader replies come
 * back through onMessageReceived(Message), and pushed messages through
 * onMessageReceived(NotiMessage). Page index i maps to loader type i + 1 throughout, and
 * currentPage tracks the selected page both for tab highlighting and for which list pull-up loads.
 */
package com.gartalix.gona.ui.tab;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.model.message.CommentMessage;
import com.gartalix.gona.data.model.message.NoticeMessage;
import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.service.listener.UnreadListener;
import com.gartalix.gona.service.loader.MessageLoader;
import com.gartalix.gona.service.notification.OrderNotifier;
import com.gartalix.gona.ui.SouvenirPagerAdapter;
import com.gartalix.gona.ui.adapter.MessageListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.discovery.view.SimpleViewPagerIndicator;
import com.gartalix.gona.view.NetWorkErrorView;

import java.util.Arrays;
import java.util.List;

public class MineMessageCenter extends BaseActivity implements UnreadListener,
                PullToRefreshBase.OnRefreshListener2, SimpleViewPagerIndicator.TabClickListener {

    /**
     * Sets the size of the list view, adapter and empty-view arrays, and the message handlers
     * below expect exactly two pages.
     */
    private int pageCount = 2;
    PullToRefreshListView[] listViews;
    MessageListAdapter[] adapters;
    MessageLoader messageLoader;

    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    @ViewInject(R.id.order_tab_bar)
    private SimpleViewPagerIndicator tabIndicator;
    /**
     * Holds the page whose tab title is currently selected; onPageSelected deselects that title
     * before it moves.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with removeListener in onDestroy, so pushed messages reach this screen only while
        // it exists.
        OrderNotifier.getInstance().addListener((UnreadListener) this);
        hasTitleBar = true;
        setContentView(R.layout.fr_messagecenter);
        setTitleText("消息中心");
        // Injection has to come before initViews, which uses viewPager and tabIndicator.
        ViewUtils.inject(this);
        initViews();
        initLoader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OrderNotifier.getInstance().removeListener(this);
        OrderNotifier.getInstance().refresh();
    }

    private void initLoader() {
        messageLoader = new MessageLoader(this, loadingHelper);
        // Loader type 1 feeds page 0 (notices) and type 2 feeds page 1 (comments); each call is
        // given the items its adapter already holds.
        messageLoader.loadMessages(1, adapters[0].getItems());
        messageLoader.loadMessages(2, adapters[1].getItems());

    }

    private void initViews() {
        // 初始化头部
        tabIndicator.setTitles(Arrays.asList(getResources().getStringArray(
                        R.array.tab_message_center)));
        tabIndicator.setTabClickListener(this);

        listViews = new PullToRefreshListView[pageCount];
        adapters = new MessageListAdapter[pageCount];
        NetWorkErrorView[] emptyViews = new NetWorkErrorView[pageCount];

        // The adapters are created first because each list view binds to the adapter at the same
        // index.
        for (int i = 0; i < adapters.length; i++) {
            adapters[i] = new MessageListAdapter(this, null);
        }

        for (int i = 0; i < listViews.length; i++) {
            PullToRefreshListView listView = createListView(i);
            listView.setAdapter(adapters[i]);
            emptyViews[i] = new NetWorkErrorView(this);
            emptyViews[i].setErrorInfo(R.drawable.error_empty_icon,
                            getString(R.string.message_empty_list_message), null,
                            null, null);
            listView.setEmptyView(emptyViews[i]);
            listViews[i] = listView;
        }

        // Clears any existing child views before the adapter supplies the list views as pages.
        viewPager.removeAllViews();
        SouvenirPagerAdapter viewPagerAdapter = new SouvenirPagerAdapter(listViews);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int postion,
                                   float percentOffset,
                                   int offsetPixels) {
            tabIndicator.scroll(postion, percentOffset);

        }

        @Override
        public void onPageSelected(int postion) {
            // Assumes the tab title views are in page order. For example, moving from page 0 to
            // page 1 deselects title 0 and selects title 1.
            TextView preIndicator = (TextView) tabIndicator.getTabTitleViews().get(currentPage);
            preIndicator.setSelected(false);
            TextView currentIndicator = (TextView) tabIndicator.getTabTitleViews().get(postion);
            currentIndicator.setSelected(true);

            currentPage = postion;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Converts the page index to a loader type, so page 1 asks for type 2 with the comment
        // items already loaded.
        messageLoader.loadMessages(currentPage + 1, adapters[currentPage].getItems());

    }

    @TargetApi(21)
    public PullToRefreshListView createListView(int page) {
        PullToRefreshListView pullToRefreshListView = new PullToRefreshListView(this);

        ListView listView = pullToRefreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        pullToRefreshListView.setTag(page);
        // Only pull-up is offered, because the pull-down handler does nothing.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshListView.setFadingEdgeLength(0);
        pullToRefreshListView.setBackgroundColor(0xffffffff);
        pullToRefreshListView.setOnRefreshListener(this);
        return pullToRefreshListView;
    }

    @Override
    public void onMessageReceived(NotiMessage msg) {
        // bizType 1 adds to the notices, 2 adds to the comments, and any other type is ignored.
        if (msg.getBizType() == 1) {
            adapters[0].addItem(NoticeMessage.fromMessage(msg));

        } else if (msg.getBizType() == 2) {
            adapters[1].addItem(CommentMessage.fromMessage(msg));

        }
    }

    @Override
    public void onUnreadCountChanged(int count) {
    }

    public void onTabReselected(int position) {
    }

    @Override
    public void onTabClick(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        int what = msg.what;
        int type = 0;
        // An arg1 of 2 targets page 1, while 1 or any other value falls back to page 0.
        if (msg.arg1 == 1) {
            type = 0;
        } else if (msg.arg1 == 2) {
            type = 1;
        }
        listViews[type].onRefreshComplete();
        // A reply with what 1 carries a list that is appended. Fewer than 20 rows marks the last
        // page and turns pull-up off, so 20 rows keep it on and 12 turn it off. A reply with what
        // 2 also turns pull-up off.
        if (what == 1) {
            adapters[type].addItems((List) msg.obj);
            if (((List) msg.obj).size() < 20) {
                listViews[type].setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else if (what == 2) {
            listViews[type].setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

}
