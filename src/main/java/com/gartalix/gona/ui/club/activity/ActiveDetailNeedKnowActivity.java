/*
 * Shows a list of notice items that the launching intent passes as a serializable list under the
 * "data" extra. The adapter is built and filled only when that extra is present; otherwise the
 * list view is left without an adapter.
 */
package com.gartalix.gona.ui.club.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.NeedKnowItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动须知界面
 */
public class ActiveDetailNeedKnowActivity extends BaseActivity {
    private ListView listView;
    private BaseListAdapter<NeedKnowItem> adapter;

    private List<NeedKnowItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_listview);
        setTitleText(getString(R.string.title_need_know_buy));
        listView = (ListView) findViewById(R.id.base_listview);

        items = (List<NeedKnowItem>) getIntent().getSerializableExtra("data");

        if (items != null) {
            showItems(items);
        }
    }

    private void showItems(List<NeedKnowItem> items) {
        // The adapter starts with an empty list and is attached before the items are set, so the
        // rows appear through setItems. Divider height 0 makes the rows draw without separator
        // lines.
        adapter = new ActiveDetailNeedKnowAdapter(this, this, R.layout.cell_need_know, new ArrayList<>());
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        adapter.setItems(items);
    }
}
