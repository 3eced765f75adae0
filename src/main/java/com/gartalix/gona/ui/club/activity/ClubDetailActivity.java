/*
 * Shows a club's header, join state and three tabbed lists, and lets the user join the club, post,
 * or open the club overview. onCreate reads the club id, builds the tab fragments and asks
 * ClubPostPresenter for the club info. Replies arrive in onMessageReceived, which binds the header
 * and the join button or applies a join result. joinChanged records that membership may have
 * changed, and finish then returns the latest clubInfo with RESULT_OK. The sticky layout's scroll
 * callback switches the top bar between a transparent style and a solid style.
 */
package com.gartalix.gona.ui.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.net.data.club.ActivityListResult;
import com.gartalix.gona.entity.model.club.ClubDetail;
import com.gartalix.gona.net.data.club.ClubJoinResponse;
import com.gartalix.gona.ui.adapter.DetailViewPagerAdapter;
import com.gartalix.gona.ui.base.BaseFragmentActivity;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.club.fragment.ClubDetailActive;
import com.gartalix.gona.ui.club.fragment.ClubDetailDynamic;
import com.gartalix.gona.ui.club.fragment.ClubDetailMember;
import com.gartalix.gona.ui.club.post.ClubPostPresenter;
import com.gartalix.gona.ui.discovery.view.StickyNavLayout;
import com.gartalix.gona.view.tabscrollindicator.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 俱乐部详情
 */
public class ClubDetailActivity extends BaseFragmentActivity implements View.OnClickListener, StickyNavLayout.ScrollListener, SlidingTabLayout.OnTabClickListener {

    /**
     * -1 when the intent has no ID extra; loading and joining both check for that value.
     */
    private long   clubId;
    /**
     * The request code used to open ClubOverView. onActivityResult matches it as the literal 3,
     * together with 10.
     */
    public static final int REQUEST_OVERVIEW        = 3;
    /**
     * The Activity and Fragment start variants use this code so the caller receives the result
     * from finish. The Context variant calls startActivity and gets no result.
     */
    public static final int REQUEST_CLUB_DETAIL        = 2;

    @ViewInject(R.id.club_detail_stickylayout)
    private StickyNavLayout stickyLayout;

    @ViewInject(R.id.trasparent_topbar_layout)
    private RelativeLayout topBarLayout;
    @ViewInject(R.id.trasparent_topbar_left)
    private ImageView topBarLeft;
    @ViewInject(R.id.trasparent_topbar_right)
    private ImageView topBarRight;
    @ViewInject(R.id.trasparent_topbar_title)
    private TextView topBarTitle;
    @ViewInject(R.id.club_detail_topbg)
    private ImageView topBackground;
    @ViewInject(R.id.club_detail_head)
    private ImageView headImage;          //头像
    @ViewInject(R.id.club_detail_title)
    private TextView titleText;          //标题
    @ViewInject(R.id.club_detail_join)
    private TextView joinButton;          //加入按钮

    @ViewInject(R.id.id_stickynavlayout_indicator)
    private SlidingTabLayout tabIndicator;
    @ViewInject(R.id.id_stickynavlayout_viewpager)
    private ViewPager viewPager;
    private DetailViewPagerAdapter pagerAdapter;
    /**
     * Positions are fixed by initTabs, and both onActivityResult and onTabClicked cast by index.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();


    /**
     * Loads the club info and performs the join. Both replies come back as messages.
     */
    private ClubPostPresenter clubPresenter;
    /**
     * Stays null until the first successful load. The overview, post and top-bar title paths check
     * it first.
     */
    private ClubDetail clubInfo;         //俱乐部详情


    public static void start(Activity activity,long id){
        Intent intent = new Intent(activity,ClubDetailActivity.class);
        intent.putExtra(AppPrefs.ID, id);
        activity.startActivityForResult(intent, REQUEST_CLUB_DETAIL);
    }

    public static void start(Context context,long id){
        Intent intent = new Intent(context,ClubDetailActivity.class);
        intent.putExtra(AppPrefs.ID, id);
        context.startActivity(intent);
    }
    //start club detail from fragment
    public static void start(Fragment fragment,long id){
        Intent intent = new Intent(fragment.getActivity(), ClubDetailActivity.class);
        intent.putExtra(AppPrefs.ID, id);
        fragment.startActivityForResult(intent, REQUEST_CLUB_DETAIL);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_detail);
        ViewUtils.inject(this);

        // 40dp is converted to pixels for the sticky layout's top height before it is laid out
        // again.
        stickyLayout.setTopHeight(ScreenUtils.dipToPx(getApplicationContext(), 40.0F));
        stickyLayout.requestLayout();
        stickyLayout.setScrollListener(this);
        // Must be read before initTabs, because each fragment is created with this id.
        clubId = getIntent().getLongExtra(AppPrefs.ID, -1L);
        clubPresenter = new ClubPostPresenter(this, loadingHelper);
        // The right layout container is hidden, but the right icon itself is kept visible.
        findViewById(R.id.trasparent_topbar_right_layout).setVisibility(View.GONE);
        findViewById(R.id.trasparent_topbar_right).setVisibility(View.VISIBLE);

        initTabs();
        loadClubDetail();

    }

    /**
     * Shows a progress dialog that onMessageReceived dismisses when the reply arrives. A missing
     * id shows a parameter error instead of a request.
     */
    private void loadClubDetail() {
        if(-1 != clubId){
            showProgressDialog(getString(R.string.loading_text));
            clubPresenter.loadClubInfo(clubId);
        }else {
            showToast(getString(R.string.error_params));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // After a successful post from AddDynamic, switches to the dynamics tab at index 1 if
            // needed and refreshes it.
            case 101:
                if(resultCode == Activity.RESULT_OK){
                    ClubDetailDynamic fragment = (ClubDetailDynamic) fragments.get(1);
                    int index = viewPager.getCurrentItem();
                    if (1 == index) {
                        fragment.refresh();
                    } else {
                        viewPager.setCurrentItem(1);
                        fragment.refresh();
                    }
                }
                break;
            // These results may mean membership changed, so the club is reloaded and the members
            // tab is selected or refreshed.
            case 3:
            case 10:
                if(resultCode == Activity.RESULT_OK){
                    joinChanged = true;
                    loadClubDetail();
                    onTabClicked(null, 2);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Set by a join tap or by a returning overview result. It makes finish report the club back to
     * the caller.
     */
    private boolean joinChanged = false;
    @Override
    public void finish() {
        if (joinChanged) {
            Intent intent = getIntent();
            // Reuses the launching intent and puts the latest clubInfo into it, which may still be
            // null if loading never succeeded.
            intent.putExtra("data", clubInfo);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed through finish, so the result is set the same way as for other exits.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            ClubDetailActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The order here fixes tab positions: 0 is activities, 1 is dynamics and 2 is members.
     * onTabClicked and onActivityResult cast by these indexes, and the club_tabs titles must match
     * in count and order.
     */
    private void initTabs(){
        fragments.add(ClubDetailActive.newInstance(clubId));
        fragments.add(ClubDetailDynamic.newInstance(clubId));
        fragments.add(ClubDetailMember.newInstance(clubId));

        ArrayList<String> list = new ArrayList<String>();
        // The titles are copied in array order and paired with the fragments by position.
        String[] titles = getResources().getStringArray(R.array.club_tabs);
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            list.add(title);
        }
        pagerAdapter = new DetailViewPagerAdapter(getSupportFragmentManager(), fragments, list);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabIndicator.setDistributeEvenly(true);
        tabIndicator.setSelectedIndicatorColors(getResources().getColor(R.color.main));
        tabIndicator.setOnTabClickListener(this);
        tabIndicator.setViewPager(viewPager);
    }

    @Override
    @OnClick({2131625382, 2131625385, 2131624730, 2131625385, 2131624728})
    public void onClick(View view) {

        // Each case matches the view id, and clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.trasparent_topbar_left_layout:
                onBackPressed();
                break;

            case R.id.trasparent_topbar_right:
                if (clubInfo == null) {
                    break;
                }

                Intent overview = new Intent(ClubDetailActivity.this, ClubOverView.class);
                overview.putExtra("data", clubInfo);
                startActivityForResult(overview, REQUEST_OVERVIEW);

                break;

            case R.id.club_detail_join:
                // The flag is set before the request or login, so leaving after a tap returns
                // RESULT_OK even if the join did not complete.
                joinChanged = true;
                if(-1 != clubId) {
                    //data statistics
                    if (clubInfo != null) {
                        Analytics.onEvent(this, "CIRC_DETAIL_JOIN", clubInfo.name);
                    }
                    if (AppPrefs.isLoggedIn(this)) {
                        clubPresenter.joinClub(clubId);
                    } else {
                        NavigationHelper.openLoginForResult(this);
                    }
                }else {
                    showToast(getString(R.string.error_params));
                }
                break;

            case R.id.club_detail_post:

                //check join
                if (AppPrefs.isLoggedIn(this)) {

                    // Posting requires a loaded club with status AVAILABLE, the same status that
                    // bindClubInfo treats as joined.
                    if (clubInfo != null && "AVAILABLE".equals(clubInfo.status)) {
                        Intent intent = new Intent(this, AddDynamic.class);
                        intent.putExtra(AppPrefs.ID, clubId);
                        startActivityForResult(intent, 101);
                    }else{
                        showToast("您还未关注该俱乐部");
                    }
                }else {
                    NavigationHelper.openLoginForResult(this);
                }
                break;

        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);

        // The dialog is dismissed for every message, including ones this switch does not handle.
        dismissProgressDialog();
        switch (msg.what) {
            case 131093:
                bindClubInfo((ActivityListResult)msg.obj);
                break;

            case 131105:
                bindJoinResult((ClubJoinResponse)msg.obj);
                // After a join reply, the members tab is selected or refreshed so it shows the new
                // member list.
                onTabClicked(null, 2);
                break;
            default:
                break;
        }
    }

    /**
     * The club counts as joined only when the user is logged in and the status is AVAILABLE, and
     * then the button is disabled. Otherwise the button is enabled with this activity as its
     * listener. Each missing image URL falls back to its default drawable.
     */
    private void bindClubInfo(ActivityListResult info){

        if(null != info && null != info.club) {

            clubInfo = info.club;

            if (AppPrefs.isLoggedIn(getApplicationContext()) && "AVAILABLE".equals(clubInfo.status)) {
                //joined
                joinButton.setEnabled(false);
                joinButton.invalidate();
                joinButton.setText(getString(R.string.icon_label_club_list_joined));
            } else {
                joinButton.setEnabled(true);
                joinButton.invalidate();
                joinButton.setOnClickListener(this);
                joinButton.setText(getString(R.string.label_btn_club_join));
            }


            if (!TextUtils.isEmpty(clubInfo.logoUrl)){
                // 头图
                ImageLoaderHelper.displayImage(headImage, clubInfo.logoUrl, R.drawable.icon_default_128_128,R.drawable.icon_default_128_128,R.drawable.icon_default_128_128, ImageScaleType.EXACTLY,-1,-1,180);
            }else {
                headImage.setImageResource(R.drawable.icon_default_128_128);
            }
            if (!TextUtils.isEmpty(clubInfo.backgroundUrl)){
                // 头图
                ImageLoaderHelper.displayImage(topBackground, clubInfo.backgroundUrl, R.drawable.icon_default_215_150,R.drawable.icon_default_215_150,R.drawable.icon_default_215_150, ImageScaleType.EXACTLY,-1,-1,-1);
            }else {
                topBackground.setImageResource(R.drawable.icon_default_215_150);
            }
            titleText.setText(clubInfo.name);
        }
    }


    /**
     * A null result is treated as joined, the same as an AVAILABLE status. The status is written
     * back into clubInfo so that later post checks pass without a reload.
     */
    private void bindJoinResult(ClubJoinResponse result){
        String status ="AVAILABLE";
        if (result == null || status.equals(result.status)) {
            joinButton.setEnabled(false);
            joinButton.invalidate();
            joinButton.setText(getString(R.string.icon_label_club_list_joined));
            clubInfo.status = status;
        }else{
            joinButton.setEnabled(true);
            joinButton.invalidate();
            joinButton.setOnClickListener(this);
            joinButton.setText(getString(R.string.label_btn_join_club));
        }
    }

    /**
     * When the header has scrolled away, the bar gets gray icons, a solid background and the club
     * name. Otherwise it gets white icons on a transparent background (color 0) and an empty
     * title.
     */
    @Override
    public void onTopChanged(boolean isTopHidden) {
        if (isTopHidden) {
            topBarLeft.setImageResource(R.drawable.arrow_back_gray);
            topBarRight.setImageResource(R.drawable.ic_menu_more);
            topBarLayout.setBackgroundColor(getResources().getColor(R.color.ac_title_bg_color));
            if (clubInfo != null) {
                topBarTitle.setText(clubInfo.name);
            }
        }else{
            topBarLeft.setImageResource(R.drawable.scenic_arrow_back_white);
            topBarRight.setImageResource(R.drawable.navi_more);
            topBarLayout.setBackgroundColor(0);
            topBarTitle.setText("");
        }
    }

    /**
     * Tapping the tab already shown refreshes its fragment, while any other tab only switches the
     * page. Each cast relies on the fragment order set in initTabs.
     */
    @Override
    public void onTabClicked(View tab, int pos) {
        switch (pos){
            case 0:
                //活动列表
                ClubDetailActive fragment0 = (ClubDetailActive) pagerAdapter.getItem(pos);
                if (0 == viewPager.getCurrentItem()) {
                    fragment0.refresh();
                } else {
                    viewPager.setCurrentItem(pos);
                }
                break;
            case 1:
                //动态
                ClubDetailDynamic dynamic = (ClubDetailDynamic) pagerAdapter.getItem(pos);
                if (1 == viewPager.getCurrentItem()) {
                    dynamic.refresh();
                } else {
                    viewPager.setCurrentItem(pos);
                }
                break;
            case 2:
                //成员
                ClubDetailMember fragment1 = (ClubDetailMember) pagerAdapter.getItem(pos);
                if (2 == viewPager.getCurrentItem()) {
                    fragment1.refresh();
                } else {
                    viewPager.setCurrentItem(pos);
                }
                break;
        }
    }


}
