/*
 * Shows the trip tab as one of two horizontally paged card lists: purchased trips when the user is
 * logged in, recommended lines otherwise. TravelRequest loads are started from onResume,
 * reloadData and the retry listener, and their results arrive in onMessageReceived, which picks
 * the visible pager and refills its adapter. An empty purchase result falls back to loading
 * recommended lines. The inherited initialized flag is set once recommendations are shown and
 * cleared by purchase results, limiting when onResume reloads them.
 */
package com.gartalix.gona.ui.tab;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.entity.client.destination.RecommendListResult;
import com.gartalix.gona.json.model.PageResult;
import com.gartalix.gona.json.model.PurchaseItem;
import com.gartalix.gona.data.model.scenic.RecommendItem;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.ScreenUtils;
import com.gartalix.gona.ui.travel.request.TravelRequest;

import java.util.ArrayList;
import java.util.List;

// 行程
public class TravelTabFragment extends BaseFragment {

    @ViewInject(R.id.trip_fragment_my_layout)
    private LinearLayout myLayout;

    /**
     * Package-private so TravelTabTouchListener can read its visibility and dispatch touches to
     * it.
     */
    @ViewInject(R.id.travel_tab_fragment_viewpager_line)
    ViewPager lineViewPager;

    @ViewInject(R.id.travel_tab_fragment_viewpager)
    ViewPager viewPager;

    private PurchasePagerAdapter purchaseAdapter;

    private RecommendPagerAdapter recommendAdapter;

    /**
     * Package-private so TravelTabRetryListener can issue the same loads.
     */
    TravelRequest tripPresenter;

    /**
     * Purchased items are fetched as a single page of up to 100, always starting at page 1.
     */
    private static final int PAGE_SIZE = 100;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = true;
        tripPresenter = new TravelRequest(getActivity(), loadingHelper);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.travel_tab_fragment, container, false);
        ViewUtils.inject(this, view);
        setTitle(context.getString(R.string.title_mytrip));

        purchaseAdapter = new PurchasePagerAdapter(getChildFragmentManager());
        recommendAdapter = new RecommendPagerAdapter(getChildFragmentManager());

        // Pager width is the screen width less 180 px; a 1080 px screen gives 900 px.
        int width = ScreenUtils.getScreenWidth(getActivity().getApplicationContext()) - 180;
        // Height subtracts two 48 dp bars and 150 px more: if 48 dp converts to 144 px, a 1920 px
        // screen gives 1920 - 288 - 150 = 1482 px.
        int height = ScreenUtils.getScreenHeight(getActivity().getApplicationContext()) - ScreenUtils.dipToPx(getActivity().getApplicationContext(), 48) * 2 - 150;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        viewPager.setLayoutParams(lp);
        lineViewPager.setLayoutParams(lp);

        viewPager.setPageMargin(ScreenUtils.dipToPx(getActivity().getApplicationContext(), 15));
        lineViewPager.setPageMargin(ScreenUtils.dipToPx(getActivity().getApplicationContext(), 5));

        viewPager.setOffscreenPageLimit(3);
        lineViewPager.setOffscreenPageLimit(3);

        viewPager.setAdapter(purchaseAdapter);
        lineViewPager.setAdapter(recommendAdapter);

        myLayout.setOnTouchListener(new TravelTabTouchListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is shown here and dismissed when a result message arrives while the fragment
        // is resumed.
        showProgressDialog(getString(R.string.loading_text));
    }

    @Override
    public void onResume() {
        super.onResume();
        setRightButtonListener(-1, null);
        // Logged-in users reload purchases on every resume; logged-out users load recommendations
        // only while initialized is false, so returning to the tab after they were shown does not
        // refetch them.
        if (AppPrefs.isLoggedIn(getActivity().getApplicationContext())) {
            tripPresenter.loadItems(1, PAGE_SIZE);
        } else {
            if (!initialized) {
                tripPresenter.loadTypes();
            }
        }
        com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.tab_trip_name));
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.tab_trip_name));
    }

    /**
     * Unlike onResume, always reloads regardless of initialized; the dialog only appears when the
     * fragment is resumed.
     */
    public void reloadData() {
        if (isResumed()) {
            showProgressDialog(getString(R.string.loading_text));
        }
        if (AppPrefs.isLoggedIn(getActivity().getApplicationContext())) {
            tripPresenter.loadItems(1, PAGE_SIZE);
        } else {
            tripPresenter.loadTypes();
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Messages arriving after the fragment lost its activity or was detached are dropped
        // before any view is touched.
        if (getActivity() == null || isDetached()) {
            return;
        }

        // Progress and network-error views are only cleared while resumed, matching reloadData,
        // which only shows the dialog then.
        if (isResumed()) {
            dismissProgressDialog();
            hideNetError();
        }

        switch (msg.what) {
            case 262147: {
                initialized = false;
                setTitle(context.getString(R.string.title_mytrip));
                PageResult result = (PageResult) msg.obj;

                // no purchased trips: load the recommended lines instead
                if (result == null || result.items == null || result.items.size() <= 0) {
                    tripPresenter.loadTypes();
                    return;
                }
                // Only one pager is visible at a time; the touch listener relies on this to choose
                // where touches go.
                lineViewPager.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                if (!isDetached())
                    purchaseAdapter.replaceItems(result.items);
            }
            break;
            case 262148:
                showError(msg.arg1);
                break;
            case 262151: {
                setTitle(context.getString(R.string.title_tatrip));
                // Marked before the null checks, so even an empty recommend result stops a
                // logged-out onResume from reloading it.
                initialized = true;
                RecommendListResult result = (RecommendListResult) msg.obj;

                // A missing result or list shows the empty view with the no-data label and leaves
                // both pagers as they were.
                if (result == null || result.recommendItems == null) {
                    showEmptyView();
                    return;
                }
                List<RecommendItem> items = result.recommendItems;
                if (items == null || items.size() <= 0) {
                    showEmptyView();
                    return;
                }

                viewPager.setVisibility(View.GONE);
                lineViewPager.setVisibility(View.VISIBLE);
                if (!isDetached())
                    recommendAdapter.replaceItems(items);
            }
            break;
            case 262152:
                showError(msg.arg1);
                break;
            default:
                break;
        }
    }

    private class PurchasePagerAdapter extends FragmentPagerAdapter {
        private List<PurchaseItem> items = new ArrayList<PurchaseItem>();

        public PurchasePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * When attached, the list is emptied first, then filled and notified, so the pager shows
         * exactly the new entries.
         */
        public void replaceItems(List<PurchaseItem> list) {
            clearItems();
            items.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Does nothing while the fragment is detached; otherwise destroys each current page before
         * emptying the list.
         */
        public void clearItems() {
            if (!isDetached()) {
                for (int i = 0; i < items.size(); i++) {
                    destroyItem(lineViewPager, i, getItem(i));
                }
                items.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter may hand back a fragment it already holds, so the current item
            // is set on it again to keep the page in step with the list.
            TravelTabChildFragment fragment = (TravelTabChildFragment) super.instantiateItem(container, position);
            fragment.setData(items.get(position));
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as removed on
            // notifyDataSetChanged, forcing instantiateItem to run again for each position.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return TravelTabChildFragment.newInstance(items.get(position));
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    /**
     * Same scheme as PurchasePagerAdapter, but for RecommendItem entries built with
     * newLineInstance and bound with setLineData.
     */
    private class RecommendPagerAdapter extends FragmentPagerAdapter {
        private List<RecommendItem> items = new ArrayList<RecommendItem>();

        public RecommendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void replaceItems(List<RecommendItem> list) {
            clearItems();
            items.addAll(list);
            notifyDataSetChanged();
        }

        public void clearItems() {
            if (!isDetached()) {
                for (int i = 0; i < items.size(); i++) {
                    destroyItem(lineViewPager, i, getItem(i));
                }
                items.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TravelTabChildFragment fragment = (TravelTabChildFragment) super.instantiateItem(container, position);
            fragment.setLineData(items.get(position));
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return TravelTabChildFragment.newLineInstance(items.get(position));
        }

        @Override
        public int getCount() {
            return items.size();
        }
    }

    private void showError(int code) {
        // Error code 4101 selects the NETUNAVAILABLE state and any other code ERRORNET; both offer
        // a retry through TravelTabRetryListener.
        showErrorView(null, (4101 == code) ? ContentStateHolder.ContentState.NETUNAVAILABLE
                        : ContentStateHolder.ContentState.ERRORNET, "", "", "",
                new TravelTabRetryListener(this));
    }


    private void showEmptyView() {
        // The empty state carries no retry listener; the next load comes from onResume or
        // reloadData.
        showErrorView(null, ContentStateHolder.ContentState.EMPTYVIEW, getString(R.string.label_tab_trip_nodata), " ", "", null);
    }

}
