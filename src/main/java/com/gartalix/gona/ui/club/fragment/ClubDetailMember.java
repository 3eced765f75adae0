/*
 * Shows a club's members as a fixed header (owner avatar, gender, name, intro and member count)
 * above a paged member list. pageIndex tracks the last requested page. loadPage sets refreshing
 * and calls ClubPostPresenter.loadClubActives, and onMessageReceived takes the ClubMemberResponse,
 * sets hasMore from its hasNext flag and passes it to bindMemberInfo to fill the header and rows.
 * memberInfo keeps the latest reply: MemberHeaderClickListener reads its owner, and
 * onSaveInstanceState stores it with the accumulated rows so a restore needs no request.
 */
package com.gartalix.gona.ui.club.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.net.data.club.ClubJoinResponse;
import com.gartalix.gona.net.data.club.ClubMemberResponse;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;

import java.util.ArrayList;

/**
 * 俱乐部--详情--成员
 */
public class ClubDetailMember extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    private static final int PAGE_SIZE = 10;

    /**
     * 无参数构造函数
     */

    @Deprecated
    public ClubDetailMember() {
    }

    /**
     * 获取当前Fragement的实例
     */
    public static ClubDetailMember newInstance(long clubId) {
        ClubDetailMember fragment = new ClubDetailMember();
        Bundle args = new Bundle();
        args.putLong(AppPrefs.ID, clubId);
        fragment.setArguments(args);
        return fragment;

    }

    /************
     * 初始化对象
     *****************/
    private ListView listView;
    /**
     * This adapter is a MemberAdapter built in initViews.
     */
    private BaseListAdapter<ClubJoinResponse> adapter;
    private View footerView, headerView;
    private LinearLayout headerLayout;
    private ClubPostPresenter clubApi;
    private long clubId;
    private int scrollState;
    private boolean refreshing = true;
    /**
     * This is the last requested page. Paging raises it before a request, and a failed page lowers
     * it again.
     */
    int pageIndex = 1;
    private boolean loadingMore = false;
    private boolean hasMore = true;
    /**
     * This holds the latest reply, or null before the first one. It is package-private so the
     * header click listener can read the owner.
     */
    ClubMemberResponse memberInfo;

    private ContentState netStatus;

    private ImageView avatarView;  // 头像
    private ImageView sexView;  // 性别
    private TextView nameView; // 用户名称
    private TextView infoView; // 简介
    private TextView countView;  // 成员数


    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        clubApi = new ClubPostPresenter(getActivity(), loadingHelper);
        View ret = inflater.inflate(R.layout.discover_child_fragment, container, false);
        initViews(ret);

        Bundle args = getArguments();
        if (null != args) {
            // The id is read here on every view creation. On restore it is then replaced by the
            // saved value.
            clubId = args.getLong(AppPrefs.ID, -1);
        }
        return ret;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 赋值
        if (savedInstanceState == null) {
            if (-1 != clubId) {
                pageIndex = 1;
                // The busy flag is set before the first load. The header alone already fills the
                // list (0 + 1 == 1), so onScroll would otherwise send a second request.
                loadingMore = true;
                // 联网获取数据
                loadPage(pageIndex);
            } else {
                Toast.makeText(getActivity(), getString(R.string.error_params), Toast.LENGTH_SHORT).show();
            }
        } else {
            // refreshing is set so bindMemberInfo replaces the rows with the saved list.
            // showEmptyView runs on every restore with the saved state, which may be null.
            refreshing = true;
            clubId = savedInstanceState.getLong(AppPrefs.ID, -1);
            hasMore = savedInstanceState.getBoolean(AppPrefs.HAS_NEXT);
            pageIndex = savedInstanceState.getInt("ClubDetailMember:pageIndex", 1);
            ClubMemberResponse clubMemberResponse = (ClubMemberResponse) savedInstanceState.getSerializable("detail_member_data");
            memberInfo = clubMemberResponse;
            if (clubMemberResponse != null) {
                bindMemberInfo(clubMemberResponse);
            }
            netStatus = (ContentState) savedInstanceState.getSerializable("ClubDetailMember:mNetType");
            showEmptyView();
        }

    }

    /**
     * 销毁时候的状态保持
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved reply carries every loaded row, not just the last page's rows, because
        // memberList is swapped for the adapter's items. This happens only when a reply and rows
        // both exist.
        if (adapter.getCount() > 0 && memberInfo != null) {
            memberInfo.memberList = adapter.getItems();
        }
        outState.putSerializable("detail_member_data", memberInfo);
        outState.putLong(AppPrefs.ID, clubId);
        outState.putBoolean(AppPrefs.HAS_NEXT, hasMore);
        // pageIndex is saved so paging after a restore continues from the right page.
        outState.putInt("ClubDetailMember:pageIndex", pageIndex);
        outState.putSerializable("ClubDetailMember:mNetType", netStatus);
    }

    private void initViews(View ret) {
        listView = (ListView) ret.findViewById(R.id.id_stickynavlayout_innerscrollview);
        footerView = getActivity().getLayoutInflater().inflate(R.layout.footer_loading_more, null);
        headerView = View.inflate(getActivity().getApplicationContext(), R.layout.footer_loading_more, null);
        adapter = new MemberAdapter(this, getActivity(), R.layout.cell_club_detail_member, new ArrayList<ClubJoinResponse>());
        listView.setDividerHeight(1);

        View header = getActivity().getLayoutInflater().inflate(R.layout.cell_club_detail_member_header, null);
        // 顶部 布局
        headerLayout = (LinearLayout) header.findViewById(R.id.club_detail_member_header_layout);
        avatarView = (ImageView) header.findViewById(R.id.cell_club_detail_member_user_head); // 头像
        sexView = (ImageView) header.findViewById(R.id.cell_club_detail_member_user_sex); // 性别
        nameView = (TextView) header.findViewById(R.id.cell_club_detail_member_user_name); // 用户名称
        infoView = (TextView) header.findViewById(R.id.cell_club_detail_member_user_info); // 简介
        countView = (TextView) header.findViewById(R.id.cell_club_detail_member_count); // 成员数

        // The header is added before setAdapter and stays for the fragment's life, so the header
        // count in onItemClick is 1.
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // Clicking the header opens the owner's profile through memberInfo.
        header.setOnClickListener(new MemberHeaderClickListener(this));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are shifted by the header count. For example, position 3 is item 2. No footer is
        // added, so only the header needs skipping.
        int headerCount = 0;
        if (listView.getHeaderViewsCount() > 0) {
            headerCount = listView.getHeaderViewsCount();
        }

        // 头部时候不进行处理
        if (position < headerCount) {
            return;
        }

        ClubJoinResponse data = adapter.getItem(position - headerCount);
        Analytics.onEvent(getActivity(), "CIRC_DETAIL_VIEW_MEMBER", data.userId + "");
        NavigationHelper.openCatePersonage(getActivity(), data.userId + "");

    }

    // / 更新界面
    public void refresh() {
        // A refresh is skipped while a load is pending. Otherwise it resets to page 1, which
        // replaces the rows.
        if (loadingMore) {
            return;
        }
        refreshing = true;
        loadingMore = true;
        if (listView.getFirstVisiblePosition() != 0) {
            listView.setSelection(0);
        }

        pageIndex = 1;
        loadPage(pageIndex);
    }

    void loadPage(int page) {
        showProgressDialog(getString(R.string.loading_text));

        if (page == 1) {
            refreshing = true;
        } else {
            refreshing = false;
        }

        clubApi.loadClubActives(page, PAGE_SIZE, clubId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Unlike the other lists, there is no minimum row count here. The busy flag and hasNext
        // alone decide. For example, with 10 rows loaded and pageIndex 1, this requests page 2.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && hasMore && !loadingMore) {
            loadingMore = true;
            pageIndex++;
            loadPage(pageIndex);
        }
    }

    private void bindMemberInfo(ClubMemberResponse response) {
        // The owner fields are set only when an owner is present. A gender other than FEMALE or
        // MALE leaves the icon as it was.
        ClubJoinResponse item = response.owner;
        if (item != null) {
            ImageLoaderHelper.displayImage(avatarView, item.avatar, R.drawable.icon_default_128_128,
                    R.drawable.icon_default_128_128, R.drawable.icon_default_128_128,
                    ImageScaleType.EXACTLY, -1, -1, 180);
            nameView.setText(item.nickname);
            if ("FEMALE".equals(item.gender)){
                sexView.setImageResource(R.drawable.female);
            } else if ("MALE".equals(item.gender)){
                sexView.setImageResource(R.drawable.male);
            }

            infoView.setText(item.intro);
        }

        // The member count from the reply is formatted into the label string.
        countView.setText(String.format(context.getString(R.string.label_club_membernum), response.memberCount));

        // Whether rows are replaced or appended follows refreshing, which loadPage or a restore
        // set.
        if (refreshing) {
            adapter.setItems(response.memberList);
        } else {
            adapter.addItems(response.memberList);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        if (isDetached()) {
            // view obect destroyed, ignore the message
            return;
        }
        dismissProgressDialog();
        hideNetError();
        loadingMore = false;
        switch (msg.what) {
            case 131097:
                // Each reply replaces memberInfo, even a null one, and null ends paging.
                memberInfo = (ClubMemberResponse) msg.obj;
                if (memberInfo == null) {
                    hasMore = false;
                } else {
                    // Paging follows the server's hasNext flag, not the number of rows.
                    hasMore = memberInfo.hasNext;
                }
                if (memberInfo != null) {
                    bindMemberInfo(memberInfo);
                }
                break;
            case 131104:
                int reason = msg.arg1;
                netStatus = reason == 4101 ? ContentState.NETUNAVAILABLE : ContentState.ERRORNET;
                // A failed refresh shows the state view with MemberRetryListener. A failed page
                // lowers pageIndex, so if page 3 fails it drops back to 2 and the next scroll asks
                // for 3 again.
                if (refreshing)
                    showErrorView(null, netStatus, "", "", "", new MemberRetryListener(this));
                else
                    pageIndex--;
                break;
            default:
                break;
        }
    }

    private void showEmptyView() {
        // The empty view uses the member no-data label and offers no retry.
        showErrorView(null, netStatus, context.getString(R.string.error_notice_clubdetailmem_nodata), " ", "", null);
    }
}
