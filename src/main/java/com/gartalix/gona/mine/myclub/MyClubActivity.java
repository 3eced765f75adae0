/*
 * Hosts a ViewPager that holds a single MyClubFragment under a title bar, and can open on a page
 * index passed in the launching intent. start() builds that intent. onCreate reads the index back
 * after the views are injected and the pager is built, so setCurrentItem runs on a pager that
 * already has its adapter.
 */
package com.gartalix.gona.mine.myclub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.DetailViewPagerAdapter;
import com.gartalix.gona.ui.base.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * *我的俱乐部
 */
public class MyClubActivity extends BaseFragmentActivity{

    private DetailViewPagerAdapter pagerAdapter;
    @ViewInject(R.id.fragment_mine_club_viewpager)
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments  = new ArrayList<Fragment>();
    /**
     * -1 means no page was requested, and the pager then keeps its default first page.
     */
    private int pageIndex = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = true;
        // The key must match the one written in start(). A missing extra yields -1.
        pageIndex = getIntent().getIntExtra("extra_main_page_index", -1);
        setContentView(R.layout.activity_myclubl);
        // Fills the @ViewInject fields such as viewPager, so it must run before initPager, which
        // uses viewPager.
        ViewUtils.inject(this);
        setTitle("我的关注");
        initPager();
        if (pageIndex != -1) {
            viewPager.setCurrentItem(pageIndex);
        }
    }

    /**
     * Callers pass the page to show. Passing -1 leaves the pager on its default page.
     */
    public static void start(Context context, int pageIndex) {
        Intent intent = new Intent(context, MyClubActivity.class);
        intent.putExtra("extra_main_page_index", pageIndex);
        context.startActivity(intent);
    }

    private void initPager() {
        fragments.add(new MyClubFragment());
        pagerAdapter = new DetailViewPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(pagerAdapter);
    }


}
