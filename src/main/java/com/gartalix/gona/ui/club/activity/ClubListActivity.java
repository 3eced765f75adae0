/*
 * Shows a paged, pull-to-refresh list of club activities filtered by clubId; in club mode the user
 * picks that id from a category popup opened from the title. onCreate reads the extras written by
 * start, then either loads labels first (club mode), whose result in onMessageReceived fixes the
 * title and clubId before page 1 is requested, or requests page 1 at once (activity mode). Every
 * page load goes through requestPage, which sets refreshing so showResult knows whether to replace
 * or append items. The page size of 10 also drives the pull mode and the next page number.
 */
package com.gartalix.gona.ui.club.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.label.ActivityLabel;
import com.gartalix.gona.net.data.comment.CategoryResult;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.net.data.club.ActivityListResult;
import com.gartalix.gona.ui.ActivityDataLoader;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase.Mode;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部活动列表
 */
public class ClubListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnRefreshListener2<ListView> {

    /**
     * Values of the "club_type" extra; onCreate compares against them to pick club mode or
     * activity mode, and any other value loads nothing.
     */
    public static final String TYPE_CLUB = "club";
    public static final String TYPE_ACTIVITY = "activity";

    /**
     * 下拉刷新列表
     */
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView pullRefreshList;


    /**
     * 列表内容
     */
    private ListView listView;

    /**
     * 俱乐部活动Adapter
     */
    private BaseListAdapter adapter;

    /**
     * Used for the label search whose results arrive as message codes 5 and 6.
     */
    private ClubPostPresenter clubRequest;
    /**
     * Used for activity page loads whose results arrive as message codes 65557 and 65558.
     */
    private ActivityDataLoader activityRequest;

    private String clubType;

    /**
     * Id passed as the filter to every page request; -1 when the intent has no id, and reset to 0
     * when it matches none of the loaded labels.
     */
    long clubId;

    TextView categoryView;

    /**
     * Height in pixels of the popup list, set once in onCreate.
     */
    private int popupHeight;

    PopupWindow popupWindow;

    ListView popupList;

    /**
     * Labels shown in the popup: seeded from the intent, replaced on each label load, and given a
     * leading "全部" entry the first time the popup is built.
     */
    private List<ActivityLabel> categories = new ArrayList<ActivityLabel>();

    /**
     * 是否需要清除原先的数据
     */
    private boolean refreshing = true;

    /**
     * The label list is cast to Serializable, so a non-null list whose class does not implement it
     * throws ClassCastException here; a null list passes through and is ignored in onCreate.
     */
    public static void start(Context context, String clubType, long clubId, List<ActivityLabel> data, String title){
        Intent intent = new Intent(context, ClubListActivity.class);
        intent.putExtra(AppPrefs.ID, clubId);
        intent.putExtra("club_type", clubType);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra(AppPrefs.TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_list_activiy_layout);
        ViewUtils.inject(this);

        // One third of the screen width, e.g. a 1080 px wide screen gives a 360 px popup list.
        popupHeight = ScreenUtils.getScreenWidth(getApplicationContext()) * 1 / 3;

        clubRequest = new ClubPostPresenter(this, loadingHelper);

        activityRequest = new ActivityDataLoader(this, loadingHelper);

        // Flips whatever scrolling-while-refreshing setting the view starts with; pulling stays
        // disabled until showResult picks a mode from the first page.
        pullRefreshList.setScrollingWhileRefreshingEnabled(!pullRefreshList.isScrollingWhileRefreshingEnabled());
        pullRefreshList.setMode(Mode.DISABLED);
        listView = pullRefreshList.getRefreshableView();

        clubId = getIntent().getLongExtra(AppPrefs.ID, -1);
        clubType = getIntent().getStringExtra("club_type");
        // Null when the caller passed no list, in which case categories stays empty until labels
        // are loaded.
        List<ActivityLabel> data = (List<ActivityLabel>) getIntent().getSerializableExtra("data");
        if(data != null){
            categories.clear();
            categories.addAll(data);
        }

        String title = getIntent().getStringExtra(AppPrefs.TITLE);

        // In club mode this text is replaced again just below by the "all" label string.
        setTitleText(TextUtils.isEmpty(title) ? "" : title);

        // The title TextView doubles as the category selector: it shows the chosen label name and
        // opens the popup.
        categoryView = getTitleTextView();

        adapter = new ClubListAdapter(this, this, R.layout.cell_club_popular_activity,
                new ArrayList<ActivityDetail>());

        // Club mode defers the first page request until the label search returns, so clubId can be
        // checked against the loaded labels first.
        if(TYPE_CLUB.equals(clubType)){
            setTitleText(getString(R.string.quanbu));
            clubRequest.searchTags("ACTIVETYTAG", 1, 100);
            categoryView.setTextColor(getResources().getColor(R.color.main));
            categoryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_icon, 0);
            categoryView.setCompoundDrawablePadding(10);
        }else if(TYPE_ACTIVITY.equals(clubType)){
            // Activity mode disables the title so it cannot open the popup, and requests page 1
            // with the passed id directly.
            categoryView.setEnabled(false);
            categoryView.invalidate();
            requestPage(1, clubId);
        }

        categoryView.setOnClickListener(this);

        listView.setDividerHeight(0);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        pullRefreshList.setOnRefreshListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request codes 10 and 2 are treated the same: a RESULT_OK result reloads the list
            // from page 1 with the current clubId.
            case 10:
                if (resultCode == RESULT_OK) {
                    requestFirstPage(clubId);
                }
                break;
            case 2:
                if (RESULT_OK == resultCode) {
                    requestFirstPage(clubId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 俱乐部活动,活动点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so the header count is subtracted to get the adapter
        // index, e.g. with one header position 3 maps to item 2.
        int headerCount = listView.getHeaderViewsCount();
        if (position >= headerCount) {
            NavigationHelper.openClubPopularDetail(this, ((ActivityDetail) adapter.getItem(position - headerCount)).id, false);
        }
    }
    
    //请求数据
    void requestPage(int page, long clubId) {
        showProgressDialog(getString(R.string.loading_text));
        // Page 1 means a refresh that replaces the list; any other page means load-more, which
        // appends.
        if (1 == page) {
            refreshing = true;
        } else {
            refreshing = false;
        }
        // Asks for 10 items per page under the "ACTIVETYTAG" tag.
        activityRequest.loadActivities(page, 10, clubId, "ACTIVETYTAG");
    }

    private void requestFirstPage(long clubId) {
        // Shows the progress dialog, then delegates to requestPage, which shows it as well.
        showProgressDialog(getString(R.string.loading_text));
        requestPage(1, clubId);
    }

    /**
     * 请求俱乐部列表
     */
    final void loadCategories() {
        clubRequest.searchTags("ACTIVETYTAG", 1, 100);
    }

    @Override
    @OnClick(R.id.tv_view_all)
    public void onClick(View view) {
        // Only clicks on the title view open or close the popup; other clicks routed here are
        // ignored.
        if (view == categoryView) {
            showCategoryPopup(null, categoryView, categories);
        }
    }


    /**
     * 处理网络请求结果
     *
     * @param msg
     */
    @Override
    public void onMessageReceived(Message msg) {
        // Every message, success or failure, closes the progress dialog and ends any
        // pull-to-refresh animation before being handled.
        super.onMessageReceived(msg);
        dismissProgressDialog();
        hideTitleBarContent();
        pullRefreshList.onRefreshComplete();
        switch (msg.what) {
            case 5: // 活动类目获取成功
                // Cleared before the result is checked, so a null result leaves the popup with no
                // labels.
                categories.clear();
                CategoryResult categoryResult = (CategoryResult) msg.obj;
                if(categoryResult != null && categoryResult.labels != null){
                    List<ActivityLabel> data = categoryResult.labels;
                    boolean find = false;
                    // The first label whose id equals clubId names the title.
                    for (ActivityLabel activityLabel : data) {
                        if (clubId == activityLabel.id) {
                            categoryView.setText(activityLabel.name);
                            find = true;
                            break;
                        }
                    }

                    // An unknown id falls back to 0 with the "all" title, matching the id 0 entry
                    // the popup inserts.
                    if (!find) {
                        clubId = 0;
                        categoryView.setText(R.string.all);
                    }
                    categories.addAll(data);
                    requestPage(1, clubId);
                }else{
                    showEmptyView("");
                }
                break;
            case 6: // 活动类目获取失败
                // An arg1 of 4101 selects the network-unavailable state; any other failure shows
                // the general network error.
                ContentState error = 4101 == msg.arg1 ? ContentState.NETUNAVAILABLE : ContentState.ERRORNET;
                showErrorView(null, error, "", "", "", new ClubListRefreshListener(ClubListActivity.this));
                break;
            case 65557: // 活动列表获取成功
                ActivityListResult activityResult = (ActivityListResult) msg.obj;
                showResult(activityResult);
                break;
            case 65558: // 活动列表获取失败
                // A failed load-more is dropped so already loaded items stay; only a failed page 1
                // clears the list, shows the error view and turns pulling off.
                if (refreshing) {
                    adapter.clear();
                    ContentState error1 = 4101 == msg.arg1 ? ContentState.NETUNAVAILABLE : ContentState.ERRORNET;
                    showErrorView(null, error1, "", "", "", new ClubListRetryListener(ClubListActivity.this));
                    pullRefreshList.setMode(Mode.DISABLED);
                }
                break;
            default:
                break;
        }
    }

    private void showEmptyView(String string){
        showErrorView(null, ContentState.EMPTYVIEW, string, " ", "", null);
    }

    private void showResult(ActivityListResult result) {
        // A full page of 10 or more enables pull-up for the next page; a shorter page, e.g. 7
        // items, allows only pull-down.
        if (result != null && result.items != null && result.items.size() >= 10) {
            pullRefreshList.setMode(Mode.BOTH);
        } else {
            pullRefreshList.setMode(Mode.PULL_FROM_START);
        }
        if (refreshing) {// 刷新，清空原先数据
            if (result != null && result.items != null) {
                // An empty page still replaces the items, so old rows are cleared while the
                // no-data view shows.
                if(result.items.size() == 0){
                    showNoDataView();
                }
                adapter.setItems(result.items);
            } else {// 为空，显示空白页
                adapter.clear();
                showNoDataView();
            }
        } else {// 加载更多
            // Load-more appends the page; a null result or item list adds nothing.
            if (result != null && result.items != null){
                adapter.addItems(result.items);
            }
        }
    }

    /**
     * 显示无数据提示
     */
    private void showNoDataView() {
        // When the title is the "all" label the message gets "相关", otherwise the selected category
        // name.
        String emptyViewContent = String.format(getString(R.string.error_view_nodata_content_active),
        		getString(R.string.all).equals(categoryView.getText()) ? "相关" : categoryView.getText());
		showEmptyView(emptyViewContent);
    }

    /**
     * 类目弹窗
     *
     * @param referenceView
     * @param tv
     * @param items
     */
    private void showCategoryPopup(View referenceView, TextView tv,
                                   List<ActivityLabel> items) {
        // A fresh "全部" item with id 0 is built on each call, but it is inserted only when the
        // popup is first created.
        ActivityLabel campDefineItem = new ActivityLabel();
        campDefineItem.name = "全部";
        campDefineItem.id = 0L;
        ClubListSubjectAdapter subjectAdapter = new ClubListSubjectAdapter(
                this, this, R.layout.textview, items);

        // First call builds and shows the popup with an up arrow; later calls toggle it,
        // dismissing with a down arrow if showing and reshowing with an up arrow if hidden.
        if (popupWindow == null) {
            // The id 0 entry matches the fallback id used when the current clubId is not among the
            // loaded labels; added once, as the list stays the popup's.
            items.add(0, campDefineItem);
            View layout = getLayoutInflater().inflate(
                    R.layout.club_list_activity_popup, null);
            popupList = (ListView) layout
                    .findViewById(R.id.club_list_activity_popuplist);
            // The list gets the precomputed one-third-width height while the popup window itself
            // fills the screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, popupHeight);
            popupList.setLayoutParams(params);
            popupList.setAdapter(subjectAdapter);

            popupWindow = new PopupWindow(layout,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // Drops down 20 px below the title view.
            popupWindow.showAsDropDown(categoryView, 0, 20);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_icon, 0);
            layout.setOnClickListener(new ClubListPopupCloseListener(this));
            popupWindow.setOnDismissListener(new ClubListPopupDismissListener(this, tv));
        } else if (popupWindow.isShowing()) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_icon, 0);
            popupWindow.dismiss();
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_icon, 0);
            popupWindow.showAsDropDown(categoryView, 0, 20);
        }
        // Reattached on every call, including calls that only dismiss the popup.
        popupList.setOnItemClickListener(new ClubListSubjectClickListener(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads page 1, which clears and replaces the list.
        requestPage(1, clubId);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Next page comes from the loaded count with integer division, e.g. 20 items gives page 3;
        // a short last page such as 15 items gives page 2 again.
        requestPage(adapter.getCount() / 10 + 1, clubId);
    }
}
