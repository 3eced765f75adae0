/*
 * Shows a pull-to-refresh list backed by an ActivityOrderAdapter with an order-list empty view.
 * Tapping any row opens ClubActivityOrderConfigActiviy. Pull callbacks go to
 * MyClubRefreshListener, and no data is requested in this class, so the adapter keeps whatever it
 * holds after construction.
 */
package com.gartalix.gona.mine.myclub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gartalix.gona.R;
import com.gartalix.gona.api.data.feed.ActivityItem;
import com.gartalix.gona.ui.adapter.ActivityOrderAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.BaseFragment;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.tab.homepage.order.ClubActivityOrderConfigActiviy;

import java.util.List;

public class MyClubActivityTabFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ActivityOrderAdapter adapter;
    LayoutInflater inflater;
    private List<ActivityItem> items;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.base_pull_refresh_layout_listview, container, false);
        pullRefreshListView = (PullToRefreshListView) v.findViewById(R.id.pull_to_refresh_layout);
        // Kept in a field because bindCell inflates views after this method returns. The parameter
        // of the same name is only in scope here.
        this.inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent, so the empty layout's root layout_ attributes are not
        // applied.
        pullRefreshListView.setEmptyView(inflater.inflate(R.layout.order_list_empty_view,null));
        adapter = new ActivityOrderAdapter(getActivity());
        pullRefreshListView.setOnRefreshListener(new MyClubRefreshListener(this));
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(this);
        return v;
    }


    private void bindCell(ViewHolder holder, ActivityItem item) {
        LinearLayout ll_container = (LinearLayout) holder.getView(R.id.ll_content_detail);
        // Clears earlier content first, so a recycled row does not collect one extra inflated view
        // per bind.
        ll_container.removeAllViews();

        View view = inflater.inflate(R.layout.list_activity,null);
        ll_container.addView(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        // Neither the position nor the item is read, so every row opens the same screen with an
        // intent that has no extras.
        startActivity(new Intent(getActivity(), ClubActivityOrderConfigActiviy.class));
    }
}
