/*
 * Shows a club's posts (LiveInfo) in a paged ListView. loadPage sets refreshing from the page
 * number and calls ClubPostPresenter.loadClubSubjects. onMessageReceived first removes the loading
 * header or footer that was added for the request, then clears the busy flag, sets hasMore from
 * the row count and hands rows to handleResult. A refresh adds a loading header, and dragging to
 * the end adds a loading footer and asks for the next page. Results from request 110 either patch
 * one post's counts in place or reload the list.
 */
package com.gartalix.gona.ui.club.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.LiveInfo;
import com.gartalix.gona.net.data.club.LiveListResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.discovery.listener.LiveAdapterFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部--详情--动态
 */
public class ClubDetailDynamic extends BaseFragment implements
        AdapterView.OnItemClickListener {

    /**
     * A reply with at least this many rows keeps paging on. The next page number is the row count
     * divided by this value, plus 1.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * 无参数构造函数
     */

    @Deprecated
    public ClubDetailDynamic() {
    }

    /**
     * 获取当前Fragement的实例
     */
    public static ClubDetailDynamic newInstance(long clubId) {
        ClubDetailDynamic fragment = new ClubDetailDynamic();
        Bundle args = new Bundle();
        args.putLong(AppPrefs.ID, clubId);
        fragment.setArguments(args);
        return fragment;
    }

    /************
     * 初始化对象
     *****************/
    private ListView listView;
    private BaseListAdapter<LiveInfo> adapter;
    private View footerView, headerView;
    private ClubPostPresenter clubApi;
    private long clubId;
    private int scrollState;
    private boolean refreshing = true;
    private boolean loadingMore = false;
    private boolean hasMore = true;
    private int netType;
    /**
     * This holds the arg1 of the last error reply and is saved and restored with the rest of the
     * state.
     */
    private int netAvailable;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        clubApi = new ClubPostPresenter(getActivity(), loadingHelper);
        View ret = inflater.inflate(R.layout.discover_child_fragment, container, false);
        // initViews builds the adapter before onActivityCreated, which uses it on restore.
        initViews(ret);
        return ret;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle args = getArguments();
        // 赋值
        if (savedInstanceState == null) {
            if (null != args) {
                // A missing id gives -1. With no arguments, clubId stays 0 and a load still
                // starts.
                clubId = args.getLong(AppPrefs.ID, -1);
            }
            if (-1 != clubId) {
                // 联网获取数据
                loadPage(1);
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_params), Toast.LENGTH_SHORT).show();
            }
        } else {
            clubId = savedInstanceState.getLong(AppPrefs.ID, -1);
            hasMore = savedInstanceState.getBoolean(AppPrefs.HAS_NEXT);
            List<LiveInfo> dynamicResponse = (List<LiveInfo>) savedInstanceState.getSerializable("detail_dynamic_data");
            // The saved rows are put straight back, with no network request.
            adapter.setItems(dynamicResponse);
            netType = savedInstanceState.getInt("ClubDetailDynamic:mNetType");
            netAvailable = savedInstanceState.getInt("ClubDetailDynamic:mNetAvailable");
            if (netType != 0) {
            }
        }
    }

    /**
     * 销毁时候的状态保持
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("detail_dynamic_data", (Serializable) adapter.getItems());
        outState.putLong(AppPrefs.ID, clubId);
        outState.putBoolean(AppPrefs.HAS_NEXT, hasMore);
        outState.putInt("ClubDetailDynamic:mNetType", netType);
        outState.putInt("ClubDetailDynamic:mNetAvailable", netAvailable);
    }

    /**
     * 当动态页面中 嵌入 具体项目评论 后 增加评论 点赞时 候，
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 110 with RESULT_OK carries a "delete" flag and the changed LiveInfo under
        // "data".
        switch (requestCode) {
            case 110:
                if (Activity.RESULT_OK == resultCode) {
                    // If the post was not deleted, the first listed post with the same id takes
                    // the new comment count, praise count and praise status, and the list is
                    // redrawn. If it was deleted, refresh reloads page 1.
                    boolean realDelete = data.getBooleanExtra("delete", false);
                    if (!realDelete) {
                        LiveInfo clubData = (LiveInfo) data.getSerializableExtra("data");

                        List<LiveInfo> liveInfos = adapter.getItems();
                        for (LiveInfo liveInfo : liveInfos) {
                            if (clubData.id == liveInfo.id) {
                                // 点赞数和评论数
                                liveInfo.commentCount = clubData.commentCount;
                                liveInfo.praiseCount = clubData.praiseCount;
                                liveInfo.praiseStatus = clubData.praiseStatus;
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        refresh();
                    }
                }
                break;
            // Request 10 reloads page 1 unless a load is pending. It sets the busy flag itself,
            // and unlike refresh it adds no header.
            case 10:
                if (!loadingMore) {
                    loadingMore = true;
                    loadPage(1);
                }
                break;
            default:
                break;
        }
        // The base class also sees every result, after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews(View ret) {
        listView = (ListView) ret.findViewById(R.id.id_stickynavlayout_innerscrollview);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_loading_more, null);
        headerView = View.inflate(getActivity().getApplicationContext(), R.layout.footer_loading_more, null);

        // The same two strings are passed again to openLiveDetailFromFragment in onItemClick.
        adapter = LiveAdapterFactory.create(getActivity(), new ArrayList<LiveInfo>(), "DYNAMICCOM", "DYNAMICSUP");

        // 设置控件
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The loading header can be present during a refresh, so positions are shifted by the
        // header count. Clicks on the header, or past the last row onto the footer, are ignored.
        // For example, with one header, position 1 is item 0.
        int headerCount = 0;
        if (listView.getHeaderViewsCount() > 0) {
            headerCount = listView.getHeaderViewsCount();
        }

        // 头部时候不进行处理
        if (position < headerCount || position - headerCount >= adapter.getCount()) {
            return;
        }

        LiveInfo liveInfo = adapter.getItem(position - headerCount);
        NavigationHelper.openLiveDetailFromFragment(this, liveInfo.id, liveInfo, "DYNAMICCOM", "DYNAMICSUP", false);
    }

    /**
     * A refresh is skipped while a load is pending. It adds headerView as a loading indicator, and
     * onMessageReceived removes it because refreshing is true.
     */
    public void refresh() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        if (listView.getFirstVisiblePosition() != 0) {
            listView.setSelection(0);
        }

        listView.addHeaderView(headerView);

        loadPage(1);
    }

    void loadPage(int page) {

        // Page 1 means the reply replaces the rows and the header, not the footer, is removed.
        if (page == 1) {
            refreshing = true;
        } else {
            refreshing = false;
        }

        clubApi.loadClubSubjects(page, PAGE_SIZE, clubId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Paging starts only while the user is dragging the list.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (totalItemCount < PAGE_SIZE) {
                return;
            }
            if ((firstVisibleItem + visibleItemCount == totalItemCount)
                    && !loadingMore && hasMore) {
                loadingMore = true;
                // The footer stays while the next page loads and is removed when the reply
                // arrives, because refreshing is then false.
                listView.addFooterView(footerView);
                // For example, 20 rows give 20 / 10 + 1 = page 3.
                loadPage((adapter.getCount() / PAGE_SIZE) + 1);
            }
        }
    }

    private void handleResult(LiveListResult response) {
        if (refreshing) {
            // A refresh replaces the rows or clears them when the list is empty. A later page
            // appends only when it has rows.
            if (response.list != null && response.list.size() != 0) {
                adapter.setItems(response.list);
            } else {
                adapter.clear();
            }
        } else {
            if (response.list != null && response.list.size() > 0) {
                adapter.addItems(response.list);
            }
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        if (isDetached()) {
            // view obect destroyed, ignore the message
            return;
        }
        // This removes the indicator that matches the request kind, which relies on refreshing
        // still holding the value set by the matching loadPage.
        if (refreshing) {
            listView.removeHeaderView(headerView);
        } else {
            listView.removeFooterView(footerView);
        }
        loadingMore = false;
        switch (msg.what) {
            case 131095:
                // This case carries a LiveListResult in msg.obj.
                LiveListResult response = (LiveListResult) msg.obj;
                // For example, 10 rows keep hasMore true, while fewer rows or a null reply end
                // paging.
                if (response != null && response.list != null && response.list.size() >= PAGE_SIZE) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                if (response != null) {
                    handleResult(response);
                    return;
                }
                // A null reply to a refresh empties the list.
                if (refreshing) {
                    adapter.clear();
                }
                break;
            case 131096:
                // A failure only records arg1. No state view is shown, and the rows and hasMore
                // stay as they were.
                netAvailable = msg.arg1;
                break;
            default:
                break;
        }
    }


}
