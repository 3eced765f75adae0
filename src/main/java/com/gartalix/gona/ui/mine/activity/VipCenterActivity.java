/*
 * Shows the member's VIP card (id, type and expiry date), a swipeable strip of privilege images
 * two per page, and a list of VipRecord entries. On the first onStart it builds the adapters and a
 * HomeDataLoader, then asks for member details once. Results arrive as Messages in
 * onMessageReceived: what 1 carries a MemberDetailResponse, and what 2 carries an error code in
 * arg1. onStart can run many times, so null checks keep views, adapters, the listener and the
 * request to a single setup.
 */
package com.gartalix.gona.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.nb.camera.ImageLoaderHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.net.model.member.MemberDetailResponse;
import com.gartalix.gona.net.model.vip.VipPrivilege;
import com.gartalix.gona.net.model.vip.VipRecord;
import com.gartalix.gona.ui.HomeDataLoader;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.views.viewpagerindicator.CirclePageIndicator;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.text.SimpleDateFormat;

@ContentView(R.layout.activity_vip_center)
public class VipCenterActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;
    /**
     * Starts with no pages; showVipInfo hands it the pages once data arrives.
     */
    private PagerViewAdapter pagerAdapter;
    @ViewInject(R.id.pageIndicator)
    CirclePageIndicator pageIndicator;
    @ViewInject(R.id.tv_vip_id)
    private TextView vipIdView;
    @ViewInject(R.id.tv_vip_end_time)
    private TextView vipEndTimeView;
    @ViewInject(R.id.tv_vip_type)
    private TextView vipTypeView;
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView refreshListView;

    /**
     * Kept so addPageChangeListener registers its listener only on the first onStart.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Created on the first onStart, and creating it also sends the one member-detail request.
     */
    private HomeDataLoader vipPresenter;
    /**
     * Holds the response's records list, not its privileges.
     */
    private BaseListAdapter<VipRecord> privilegeAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewUtils.inject(this);
        setTitleResId(R.string.yimay_vip);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible; initViews and addPageChangeListener
        // skip the parts already built.
        initViews();
        addPageChangeListener();
    }

    private void addPageChangeListener() {
        if (pageChangeListener == null) {
            viewPager.addOnPageChangeListener(pageChangeListener = new VipPageChangeListener(this));
        }
    }

    private void initViews() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        if (pagerAdapter == null) {
            pagerAdapter = new PagerViewAdapter(null);
            viewPager.setAdapter(pagerAdapter);
        }
        if (privilegeAdapter == null) {
            privilegeAdapter = new VipRecordAdapter(this, this, R.layout.preference_list_item);
            refreshListView.setAdapter(privilegeAdapter);
            refreshListView.setOnRefreshListener(this);
        }
        // Pull-to-refresh is switched off on every start, and both refresh callbacks below are
        // left empty.
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (vipPresenter == null) {
            vipPresenter = new HomeDataLoader(this, loadingHelper);
            loadMemberDetail();
        }
    }

    private void loadMemberDetail() {
        showProgressDialog((String) null);
        vipPresenter.loadMemberDetail();
    }


    public static void launch(Context context) {
        context.startActivity(new Intent(context, VipCenterActivity.class));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        int what = msg.what;
        // The progress dialog is dismissed for every message, including ones this screen ignores.
        dismissProgressDialog();
        if (what == 2) {
            // arg1 holds an error code that StringUtils turns into the text shown.
            ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));

        } else if (what == 1) {
            MemberDetailResponse om = (MemberDetailResponse) msg.obj;
            showVipInfo(om);
        }
    }


    SimpleDateFormat dateFormat;

    /**
     * Expects a non-null card in a non-null response. The expiry is formatted as a Chinese
     * year-month-day date followed by R.string.expire. Privileges become pager pages and records
     * fill the list.
     */
    private void showVipInfo(MemberDetailResponse om) {
        if (om != null) {
            vipIdView.setText(om.card.vipId);
            vipTypeView.setText(om.card.vipType);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String date = dateFormat.format(om.card.endTime) + getString(R.string.expire);
            vipEndTimeView.setText(date);
            if (null != om.privileges && om.privileges.size() > 0) {
                // two privileges per page; an odd count leaves the last page half filled
                View[] views = new View[(om.privileges.size() + 1) / 2];
                // With 5 privileges: indexes 0 and 1 fill page 0, 2 and 3 fill page 1, and 4 fills
                // only image1 of page 2.
                for (int i = 0; i < om.privileges.size(); i++) {
                    VipPrivilege vipPrivilege = om.privileges.get(i);
                    // Each page is inflated by the first privilege that lands on it.
                    if (views[i / 2] == null) {
                        views[i / 2] = LayoutInflater.from(context).inflate(R.layout.vip_privilege_pager_item, null);
                    }
                    int resId = R.id.image1;
                    // Odd indexes take the second image slot on their page.
                    if (i % 2 != 0) {
                        resId = R.id.image2;
                    }
                    ImageView imageView = (ImageView) views[i / 2].findViewById(resId);
                    loadPrivilegeImage(imageView, vipPrivilege);
                }
                pagerAdapter.setViews(views);
                // The indicator is bound after setViews, so its count matches the new pages; the
                // pager then returns to the first page.
                pageIndicator.setViewPager(viewPager);
                pageIndicator.setCount(pagerAdapter.getCount());
                pageIndicator.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
            }
            if (null != om.records) {
                // A null records list leaves the current items in place.
                privilegeAdapter.setItems(om.records);
            }
        }
    }

    private void loadPrivilegeImage(ImageView imageView, VipPrivilege vipPrivilege) {
        // Shows the 310x180 default image while loading, when empty and on failure.
        ImageLoaderHelper.display(imageView, vipPrivilege.imageUrl,
                R.drawable.icon_default_310_180, R.drawable.icon_default_310_180,
                R.drawable.icon_default_310_180, ImageScaleType.EXACTLY,
                -1, -1, -1);
    }

    /**
     * Serves views built in advance, by position, with no recycling. getCount is 0 while the array
     * is null, so the pager asks for no items before data arrives.
     */
    private class PagerViewAdapter extends PagerAdapter {
        public PagerViewAdapter(View[] views) {
            super();
            this.views = views;
        }

        public void setViews(View[] views) {
            this.views = views;
            this.notifyDataSetChanged();
        }


        private View[] views;

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views[position]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views[position], 0);
            // The view itself is the page key, which isViewFromObject checks by identity.
            return views[position];
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
