/*
 * Lists the registered members of a club activity in a pull-to-refresh list, loading pages of 10
 * through the presenter, whose results return as message 131111. Pulling down reloads page 1 and
 * replaces the rows. Pulling up requests the page after those already loaded and appends it. The
 * isRefresh flag, set by each pull callback before its request, tells showMembers whether to
 * replace or append. Tapping a row opens that member's profile.
 */
package com.gartalix.gona.ui.club.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.ActivityMember;
import com.gartalix.gona.net.data.club.DetailResult;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;

import java.util.ArrayList;

/**
 * 报名成员更多界面
 */
public class ClubActDetailMemberMore extends BaseActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView pullToRefresh;
    //列表
    private ListView listView;
    private BaseListAdapter<ActivityMember> adapter;
    private ClubPostPresenter clubService;
    //活动ID
    private long activityId;
    private TextView  headerView;

    //是否是刷新模式
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_pull_refresh_layout_listview);
        ViewUtils.inject(this);

        setTitleText("参与者");

        clubService = new ClubPostPresenter(this, loadingHelper);

        initListView();

        activityId = getIntent().getLongExtra(AppPrefs.ID, -1);


        // -1 means the intent had no ID, so nothing is loaded and only an error toast is shown.
        if (-1 != activityId) {
            clubService.loadActivityMembers(activityId, 1, 10);
        } else {
            ToastUtil.show(this, getString(R.string.error_params));
        }


    }

    /**
     * 初始化下拉刷新列表
     */
    private void initListView() {
        //设置模式
        pullToRefresh.setScrollingWhileRefreshingEnabled(!pullToRefresh.isScrollingWhileRefreshingEnabled());
        // Starts with pull-down only; showMembers enables pull-up once a full page of 10 arrives.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //取出列表
        listView = pullToRefresh.getRefreshableView();

        adapter = new ClubMemberAdapter(this, this, R.layout.cell_club_detail_member, new ArrayList<ActivityMember>());
        headerView = new TextView(getApplicationContext());
        headerView.setBackgroundColor(getResources().getColor(R.color.gray_f4));
        headerView.setPadding(40, 20, 40, 20);
        headerView.setTextColor(getResources().getColor(R.color.tv_color_gray63));
        headerView.setTextSize(15);
        getIntent().getIntExtra("data", 0);//已报名人数

        headerView.setText(getString(R.string.label_clubactivedetail_joinednum));

        // The header is added before setAdapter, so list positions in onItemClick count the header
        // too.
        listView.addHeaderView(headerView);
        listView.setDividerHeight(1);
        //绑定适配器
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        pullToRefresh.setOnRefreshListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted, so with one header, position 1 maps to adapter item 0. A tap
        // on the header itself is ignored.
        int offset = listView.getHeaderViewsCount();
        if (position >= offset) {
            NavigationHelper.openCatePersonage(this, "" + adapter.getItem(position - offset).userId);
        }
    }

    /**
     * 显示列表数据
     */
    private void showMembers(DetailResult d) {
        if (d.members != null) {
            // A page shorter than 10 is taken as the last one, so pull-up is turned off. A full
            // page keeps both directions on, so a last page of exactly 10 still allows one more
            // pull that returns fewer rows.
            if (d.members.size() < 10) {
                pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
            }
            if (isRefresh) {
                adapter.setItems(d.members);
            } else {
                adapter.addItems(d.members);
            }
        } else {
            pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * 处理消息
     */
    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Any message stops the refresh indicator before it is dispatched, so a failed load does
        // not leave the list spinning.
        if (pullToRefresh.isRefreshing()) {
            pullToRefresh.onRefreshComplete();
        }
        switch (msg.what) {
            //获取成员接口
            case 131111:
                DetailResult detailResult = (DetailResult) msg.obj;
                if (detailResult != null) {
                    showMembers(detailResult); //更新成员列表
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = true;
        clubService.loadActivityMembers(activityId, 1, 10);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = false;
        // The next page number comes from integer division of the loaded count. For example, 20
        // loaded rows give 20 / 10 + 1 = page 3.
        clubService.loadActivityMembers(activityId,
                adapter.getCount() / 10 + 1, 10);
    }


}
