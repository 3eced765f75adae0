/*
 * Hosts two child fragments, live posts at index 0 and travel notes at index 1, in a
 * NoSwipeViewPager whose page is changed by the two tab labels. The fragments list is filled once
 * in initViews, and onActivityResult and refreshChildren cast its entries by index, so that order
 * must hold. The post button opens the add-live screen for a logged-in user and the login screen
 * otherwise.
 */
package com.gartalix.gona.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.DetailViewPagerAdapter;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.views.NoSwipeViewPager;
import com.gartalix.gona.ui.discovery.AddLiveAcitivty;
import com.gartalix.gona.ui.tab.discoverychildfragment.DiscChildLiveFragment;
import com.gartalix.gona.ui.tab.discoverychildfragment.DiscChildTravelNotesFragment;

import java.util.ArrayList;

public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {

    @ViewInject(value = R.id.discover_fragment_tab_live)
    private TextView liveTab;
    @ViewInject(value = R.id.discover_fragment_tab_travelnote)
    private TextView travelNoteTab;

    @ViewInject(value = R.id.discover_fragment_post_live)
    private TextView postLiveButton;

    @ViewInject(value = R.id.dic_home_viewpager)
    private NoSwipeViewPager viewPager;

    private DetailViewPagerAdapter pagerAdapter;

    /**
     * Index 0 must hold DiscChildLiveFragment and index 1 DiscChildTravelNotesFragment, because
     * the casts elsewhere depend on that order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public View onCreateContentView(LayoutInflater inflater,
                                  ViewGroup container,
                                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discover_fragment, container, false);
        ViewUtils.inject(this, view);
        initViews(view, inflater);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        // Every result is passed to both children whatever its request code, including code 3 from
        // the add-live screen started in onClick.
        super.onActivityResult(requestCode, resultCode, data);
        ((DiscChildLiveFragment) fragments.get(0)).onActivityResult(requestCode, resultCode, data);
        ((DiscChildTravelNotesFragment) fragments.get(1)).onActivityResult(requestCode, resultCode,
                        data);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.tab_discover_name));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.tab_discover_name));
    }

    /**
     * The live page loads only if it has not loaded yet, while travel notes always reload. This
     * must run after initViews has filled the list, since get(0) on an empty list throws.
     */
    public void refreshChildren() {
        ((DiscChildLiveFragment) fragments.get(0)).loadIfNotLoaded();
        ((DiscChildTravelNotesFragment) fragments.get(1)).reload();
    }

    private void initViews(View view, LayoutInflater inflater) {
        // The tabs start on live, which matches the pager's first page.
        liveTab.setSelected(true);
        travelNoteTab.setSelected(false);

        String[] tabStrs = getResources().getStringArray(R.array.disc_tab);
        ArrayList<String> tabs = new ArrayList<String>();
        for (int i = 0; i < tabStrs.length; i++) {
            tabs.add(tabStrs[i]);
        }
        // When the view is rebuilt but this fragment object survives, the existing children are
        // reused instead of appending a second pair.
        if (fragments.isEmpty()) {
            fragments.add(DiscChildLiveFragment.newInstance());
            fragments.add(DiscChildTravelNotesFragment.newInstance());
        }
        // The child fragment manager makes this fragment the owner of both pages.
        pagerAdapter = new DetailViewPagerAdapter(getChildFragmentManager(), fragments, tabs);
        viewPager.setAdapter(pagerAdapter);
    }

    @OnClick({R.id.discover_fragment_tab_live,
            R.id.discover_fragment_tab_travelnote,
            R.id.discover_fragment_post_live})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discover_fragment_tab_live: {
                liveTab.setSelected(true);
                travelNoteTab.setSelected(false);
                // The post button is shown only on the live tab; INVISIBLE keeps its space in the
                // layout, so the tabs do not shift when it hides.
                postLiveButton.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0, true);
            }
                break;

            case R.id.discover_fragment_tab_travelnote: {
                liveTab.setSelected(false);
                travelNoteTab.setSelected(true);
                postLiveButton.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1, true);
            }
                break;

            case R.id.discover_fragment_post_live: {
                if (AppPrefs.isLoggedIn(getActivity().getApplicationContext())) {
                    Intent addIntent = new Intent(getActivity(), AddLiveAcitivty.class);
                    // The result comes back as request code 3 through onActivityResult, which
                    // passes it to both children.
                    startActivityForResult(addIntent, 3);
                } else {
                    NavigationHelper.openLogin(getActivity());
                }
            }
                break;
            default:
                break;
        }
    }
}
