/*
 * Shows a pull-to-refresh list of nearby popular entries, plus a drop-down filter menu under the
 * first title bar. onCreate inflates the layout and injects the annotated views, then fills the
 * list with ten default entries through PopularAroundAdapter. A click on the first title runs
 * toggleFilterMenu, which builds the popup on first use and afterwards only shows or hides that
 * same instance, flipping the title's arrow up or down; ArrowResetListener sets the arrow down
 * again on any dismissal. Tapping a row opens the travel detail screen.
 */
package com.gartalix.gona.ui.club.around;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gartalix.gona.R;
import com.gartalix.gona.entity.city.ReservedSerializable;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边热门
 */
public class PopularAroundList extends BaseActivity implements AdapterView.OnItemClickListener {

    /** 下拉刷新列表*/
    @ViewInject(R.id.pull_to_refresh_layout)
    private PullToRefreshListView refreshLayout;
    /**
     * Taken from refreshLayout in initListView, so it stays null until onCreate has run
     * that method.
     */
    private ListView listView;
    /** 热门周边列表适配器 */
    private BaseListAdapter<ReservedSerializable> adapter;
    /** 模拟周边数据 */
    private List<ReservedSerializable> items;

    /** 筛选title1*/
    @ViewInject(R.id.popular_around_title1)
    private LinearLayout titleLayout1;
    /**
     * This title is injected and click-bound, but onClick takes no action for it or for the third
     * title.
     */
    @ViewInject(R.id.popular_around_title2)
    private LinearLayout titleLayout2;
    @ViewInject(R.id.popular_around_title3)
    private LinearLayout titleLayout3;

    /**
     * Created by the first toggleFilterMenu call and reused afterwards; null means the menu has
     * never been opened.
     */
    private PopupWindow popupWindow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popular_around);
        // Must follow setContentView, because the injected views are looked up in that layout and
        // initListView reads refreshLayout right after.
        ViewUtils.inject(this);
        setTitleText("热门周边");
        initListView();

    }

    /**
     * 加载数据
     */
    private void initListView() {
        items = new ArrayList<ReservedSerializable>();
        for(int i = 0; i < 10; i++) {
            items.add(new ReservedSerializable());
        }

        // Inverts whatever scrolling-while-refreshing setting the widget currently has, instead of
        // setting a fixed value.
        refreshLayout.setScrollingWhileRefreshingEnabled(!refreshLayout.isScrollingWhileRefreshingEnabled());
        // BOTH allows pulling from the top and from the bottom of the list.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshLayout.getRefreshableView();
        adapter = new PopularAroundAdapter(PopularAroundList.this,PopularAroundList.this,R.layout.cell_pop_aroundlist,items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(PopularAroundList.this);
    }


    @OnClick({R.id.popular_around_title1,R.id.popular_around_title2,R.id.popular_around_title3})
    public void onClick(View view) {
        // Only the first title has a branch; clicks on the other two reach default and change
        // nothing.
        switch (view.getId()) {
            case R.id.popular_around_title1:
                toggleFilterMenu(titleLayout1);
                break;
            default:break;
        }
    }
    /** 筛选菜单 */
    private void toggleFilterMenu(LinearLayout titleLayout) {
        // The title's first child must be a TextView, and its right-hand compound drawable is the
        // arrow that follows the menu state.
        TextView textView = (TextView) titleLayout.getChildAt(0);
        List<String> l1 = new ArrayList<String>();
        l1.add("热门推荐");
        l1.add("自然风光");
        l1.add("主题度假");
        l1.add("运动户外");
        // Both menu lists show the same four categories, and these adapters are attached to a list
        // only in the branch that creates the popup.
        LeftMenuAdapter l1_adapter = new LeftMenuAdapter(PopularAroundList.this,PopularAroundList.this,R.layout.textview,l1);
        RightMenuAdapter l2_adapter = new RightMenuAdapter(PopularAroundList.this,PopularAroundList.this,R.layout.textview,l1);

        if (popupWindow ==null) {
                View contentView = getLayoutInflater().inflate(R.layout.around_popup_menu, null);
                ListView lv1 = (ListView) contentView.findViewById(R.id.around_menu_left_list);
                ListView lv2 = (ListView) contentView.findViewById(R.id.around_menu_right_list);
                lv1.setAdapter(l1_adapter);
                lv2.setAdapter(l2_adapter);

                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Focusable and outside-touchable, together with a background drawable, let a
                // touch outside the content or the back key dismiss the popup.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setTouchable(true);
                popupWindow.setFocusable(true);
                // Anchored below the title and shifted up 5 pixels.
                popupWindow.showAsDropDown(titleLayout, 0, -5);

                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_icon, 0);
                // Registered only once, so this listener keeps the text view from this first call
                // for every later dismissal.
                popupWindow.setOnDismissListener(new ArrowResetListener(this,textView));

        }else if (popupWindow.isShowing()) {
                // The dismiss listener also sets this arrow, so both paths end with the arrow
                // pointing down.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_icon, 0);
                popupWindow.dismiss();
        }else {
                // Reshows the same content view, so the menu lists come back as they were left.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_icon, 0);
                popupWindow.showAsDropDown(titleLayout, 0, -5);
        }

    }

    /* ---------事件监听-----------*/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row opens the same detail id, 10, no matter which position was tapped.
        NavigationHelper.openTravelTabDetail((Context) PopularAroundList.this,10L);
    }
}
