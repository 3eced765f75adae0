package com.gartalix.gona.ui.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.db.DbManager;
import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.service.listener.UnreadListener;
import com.gartalix.gona.service.notification.OrderNotifier;
import com.gartalix.gona.ui.adapter.HomeGridAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.views.MineMenuItem;
import com.gartalix.gona.view.HomeMenu_GridView;

/**
 * Personal-center tab showing login state, the unread-message icon and order shortcuts. It also
 * receives unread updates from OrderNotifier.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        UnreadListener {
    @ViewInject(R.id.item_my_setting)
    private MineMenuItem settingItem;

    @ViewInject(R.id.icon_message_center)
    private ImageView messageIcon;

    @ViewInject(R.id.icon_user_head)
    private ImageView headIcon;

    @ViewInject(R.id.tv_click_login)
    private TextView clickLoginText;

    @ViewInject(R.id.tv_name)
    private TextView nameText;

    @ViewInject(R.id.iv_tag)
    private ImageView vipTag;

    @ViewInject(R.id.item_member_center)
    private MineMenuItem memberCenterItem;

    @ViewInject(R.id.item_all_order)
    private MineMenuItem allOrderItem;

    @ViewInject(R.id.grid_order)
    private HomeMenu_GridView orderGrid;

    private String[] orderMenuTitles;

    private int[] orderMenuIcons;

    private HomeGridAdapter orderMenuAdapter;

    @ViewInject(R.id.item_my_live)
    private MineMenuItem liveItem;

    @ViewInject(R.id.item_my_culb)
    private MineMenuItem clubItem;

    @ViewInject(R.id.item_my_event)
    private MineMenuItem eventItem;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with removeListener in onDestroy, so the listener covers the fragment's whole
        // lifetime, not only its view's.
        OrderNotifier.getInstance().addListener(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must run before initMenuData and initListeners, which dereference the injected views.
        // initMenuData must also build the adapter before initListeners sets it on the grid.
        ViewUtils.inject(this);
        initMenuData();
        initListeners();
    }

    /**
     * Any non-zero count, negative included, shows the has-message icon.
     */
    public void updateMessageIcon(int i) {
        this.messageIcon.setImageResource(i == 0 ? R.drawable.ic_msg : R.drawable.ic_have_msg);
    }

    public void refreshUnreadCount() {
        // The unread count from the database is narrowed to int.
        updateMessageIcon((int) DbManager.getInstance(getActivity().getApplicationContext()).countUnread());
    }

    @Override
    public void onResume() {
        // Runs on every resume, so login, logout or profile changes made on other screens appear
        // when returning.
        refreshUserInfo();
        super.onResume();
        // Uses the same tab title string as the matching call in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.tab_personal_center_name));
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.tab_personal_center_name));
    }

    private void refreshUserInfo() {
        refreshUnreadCount();
        if (AppPrefs.isLoggedIn(getActivity())) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.clickLoginText.setVisibility(View.GONE);
            this.nameText.setVisibility(View.VISIBLE);
            this.nameText.setText(AppPrefs.getNickName(getActivity()));
            if (StringUtils.isEmpty(AppPrefs.getUserIcon(getActivity()))) {
                this.headIcon.setImageResource(R.drawable.icon_default_avatar);
            } else {
                // The default avatar is passed for all three drawable arguments, and the 80dp
                // dimension is used for both sizes.
                ImageLoaderHelper.displayImage(this.headIcon, AppPrefs.getUserIcon(getActivity()), R.drawable.icon_default_avatar, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar, ImageScaleType.EXACTLY, (int) this.context.getResources().getDimension(R.dimen.margin_80dp), (int) this.context.getResources().getDimension(R.dimen.margin_80dp), 180);
            }
            this.vipTag.setVisibility(AppPrefs.isVip(this.context) ? 0 : 8);
            // Returning here keeps the logged-out reset below from running for a logged-in user.
            return;
        }
        this.clickLoginText.setVisibility(View.VISIBLE);
        this.nameText.setVisibility(View.GONE);
        this.vipTag.setVisibility(View.GONE);
        this.headIcon.setImageResource(R.drawable.icon_default_avatar);
    }

    private void initListeners() {
        this.settingItem.setOnClickListener(this);
        this.messageIcon.setOnClickListener(this);
        this.headIcon.setOnClickListener(this);
        this.clickLoginText.setOnClickListener(this);
        this.liveItem.setOnClickListener(this);
        this.clubItem.setOnClickListener(this);
        this.memberCenterItem.setOnClickListener(this);
        this.allOrderItem.setOnClickListener(this);
        this.orderGrid.setAdapter(this.orderMenuAdapter);
        this.orderGrid.setOnItemClickListener(this);
    }

    private void initMenuData() {
        // Titles and icons survive view recreation and are rebuilt only when null or empty.
        // onDestroy clears them. The adapter is created once and keeps the arrays it was built
        // with.
        if (this.orderMenuTitles == null || this.orderMenuTitles.length == 0) {
            this.orderMenuTitles = getResources().getStringArray(R.array.order_menu_array);
        }
        if (this.orderMenuIcons == null || this.orderMenuIcons.length == 0) {
            // Icon order must match order_menu_array and the positions handled in onItemClick.
            this.orderMenuIcons = new int[]{R.drawable.ic_head_travel, R.drawable.ic_head_hotel, R.drawable.ic_head_scenic,
                    R.drawable.ic_head_activity};
        }
        if (this.orderMenuAdapter == null) {
            this.orderMenuAdapter = new HomeGridAdapter(getActivity(), this.orderMenuTitles, this.orderMenuIcons);
        }
        this.liveItem.setItemData(R.mipmap.ic_my_live, R.string.mine_live, -1);
        this.clubItem.setItemData(R.mipmap.ic_my_club, R.string.mine_club, -1);
        this.eventItem.setItemData(R.drawable.ic_my_products,R.string.mine_products,-1);
        this.allOrderItem.setItemData(R.mipmap.ic_my_order, R.string.mine_order, -1);
        this.allOrderItem.setArrowVisibility(4);
        this.settingItem.setItemData(R.mipmap.ic_my_setting, R.string.title_settings, -1);
        this.memberCenterItem.setItemData(R.mipmap.ic_head_member, R.string.mine_member_center, -1);
        // Visibility is decided when the view is created, not on resume.
        if (AppPrefs.isRoleFlag2(getActivity())){
            this.eventItem.setVisibility(View.VISIBLE);
        }else{
            this.eventItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OrderNotifier.getInstance().removeListener(this);
        this.orderMenuTitles = null;
        this.orderMenuIcons = null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (adapterView == this.orderGrid) {
            // Grid positions map to order types. Any position beyond 3 does nothing.
            switch (i) {
                case 0:
                    NavigationHelper.openMyOrderList(getActivity(), 0);
                    return;
                case 1:
                    NavigationHelper.openMyOrderList(getActivity(), 1);
                    return;
                case 2:
                    NavigationHelper.openMyOrderList(getActivity(), 2);
                    return;
                case 3:
                    // the fourth grid entry maps to order type 4
                    NavigationHelper.openMyOrderList(getActivity(), 4);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id, so each menu item needs a distinct id.
        int id = view.getId();
        if (id == this.settingItem.getId()) {
            Analytics.onEvent(getActivity(), "TAB_MINE_SETTINGS_CLICK");
            NavigationHelper.openAppSettings(getActivity());
        } else if (id == this.messageIcon.getId()) {
            Analytics.onEvent(getActivity(), "TAB_MINE_MSG_CLICK");
            NavigationHelper.openMineMessageCenter(getActivity());
        } else if (id == this.headIcon.getId()) {
            NavigationHelper.openUserInfoUpdate(getActivity());
        } else if (id == this.clickLoginText.getId()) {
            NavigationHelper.openLoginForResult(getActivity());
        } else if (id == this.liveItem.getId()) {
            // The live list needs a login. Without one, the login screen opens for a result
            // instead.
            if (AppPrefs.isLoggedIn(getActivity())) {
                NavigationHelper.openLiveListByUser(getActivity(), "我的直播", AppPrefs.getUserId(getActivity().getApplicationContext()));
            } else {
                NavigationHelper.openLoginForResult(getActivity());
            }
        } else if (id == this.clubItem.getId()) {
            Analytics.onEvent(getActivity(), "TAB_MINE_CLUB_CLICK");
            NavigationHelper.openMyClub(getActivity(), -1);
        } else if (id == this.eventItem.getId()){
            NavigationHelper.requireLogin(getActivity());
        } else if (id == this.allOrderItem.getId()) {
            NavigationHelper.openMyOrderSort(getActivity());
        } else if (id == this.memberCenterItem.getId()) {
            NavigationHelper.openVipCenterOrOpen(getActivity(), "我的");
        }
    }

    @Override
    public void onMessageReceived(NotiMessage notiMessage) {
        // A new message always shows the has-message icon without recounting.
        updateMessageIcon(1);
    }

    @Override
    public void onUnreadCountChanged(int i) {
        updateMessageIcon(i);
    }
}
