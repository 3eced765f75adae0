/*
 * Lists abilities in a selectable AbilityAdapter and returns the selected ones to the caller. The
 * title's complete button is handled by a separate listener class, not by this activity's onClick.
 * returnSelection wraps the adapter's current selection in a SerializableItemList under "data" and
 * closes with RESULT_OK.
 */
package com.gartalix.gona.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.adapter.AbilityAdapter;
import com.gartalix.gona.ui.base.BaseActivity;

/**
 * 类描述： 成为旅游者能力主页面
 */
@ContentView(R.layout.ac_becometravel_ability_list)
public class BecomeTravelChoolseAbilityActivity extends BaseActivity implements
        OnClickListener, OnItemClickListener {
    @ViewInject(R.id.listview)
    ListView listView;
    AbilityAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setTitleText(getString(R.string.label_become_travel_ability));
        // The complete button gets BecomeTravelAbilityClickListener, which holds this activity,
        // and a gray color resource.
        setTitleButton(getString(R.string.label_become_travel_complete),
                new BecomeTravelAbilityClickListener(this),
                R.color.color_norm_bebebe);
        initAbilityList();
    }

    /**
     * 添加事件
     */
    private void initAbilityList() {
        // The true flag is fixed when the adapter is built. getSelectedItems later reads the
        // selection from this same instance.
        adapter = new AbilityAdapter(this, true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 返回选中的能力
     */
    final void returnSelection() {
        Intent intent = new Intent();
        SerializableItemList serializableItemList = new SerializableItemList();
        // The selection is read only at return time, so it includes every toggle made up to that
        // moment.
        serializableItemList.items = adapter
                .getSelectedItems();
        intent.putExtra("data", serializableItemList);
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
