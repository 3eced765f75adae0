/*
 * Shows a keyword search box over a result list and hands a chosen address back to the caller.
 * start opens the screen for a result. initViews creates a GonaMessageHandler and attaches
 * separate helper classes for item clicks and text changes. Results that arrive in
 * onMessageReceived as message 4097 replace the adapter's items. returnSelectedAddress puts the
 * chosen ExtraInfo under "select_address", sets RESULT_OK and closes the screen.
 */
package com.gartalix.gona.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.GonaMessageHandler;
import com.gartalix.gona.R;
import com.gartalix.gona.data.ExtraInfo;
import com.gartalix.gona.ui.adapter.AddressSearchAdapter;
import com.gartalix.gona.ui.adapter.WayAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;

import java.util.List;

/**
 * 描述：关键字搜索页面
 */
@ContentView(R.layout.adresssearch_activity)
public class AddressSearchActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
        WayAdapter.AdapterCallback, PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.plv_sample)
    private ListView listView;

    @ViewInject(R.id.bh_title_bar_searchbox)
    EditText searchBox;

    @ViewInject(R.id.sm_title_bar_right_panel)
    private LinearLayout rightPanel;

    AddressSearchAdapter adapter;

    GonaMessageHandler searchHelper;

    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is assigned before super.onCreate, so the base class already sees false while its
        // own onCreate runs.
        hasTitleBar = false;
        super.onCreate(savedInstanceState);
        // With @ContentView, this sets the layout and fills the fields. It must precede
        // initViews, which uses them.
        ViewUtils.inject(this);
        initViews();
    }

    /**
     * The caller's requestCode comes back in its onActivityResult, together with the
     * "select_address" extra when a result was set.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, AddressSearchActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    private void initViews() {
        rightPanel.setOnClickListener(this);
        searchHelper = new GonaMessageHandler(this, loadingHelper);
        adapter = new AddressSearchAdapter(this);
        listView.setAdapter(adapter);
        // Item clicks go to AddressSearchItemClickListener and not to this activity, so the
        // activity's own onItemClick is never registered on the list.
        listView.setOnItemClickListener(new AddressSearchItemClickListener(this));
        searchBox.addTextChangedListener(new AddressSearchTextWatcher(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sm_title_bar_right_panel:
            // The right panel closes the screen without calling setResult, so the caller receives
            // RESULT_CANCELED and no data.
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * 返回选中的地址
     *
     * @param selectedAddress
     */
    void returnSelectedAddress(ExtraInfo selectedAddress) {
        Intent data = new Intent();
        // putExtra accepts ExtraInfo only as a Serializable or Parcelable type. The caller must
        // read it back with the same "select_address" key.
        data.putExtra("select_address", selectedAddress);
        this.setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
        case 4097:
            // The payload goes through a raw List cast, so whatever posts message 4097 must send
            // the item type that AddressSearchAdapter expects.
            adapter.setItems((List) msg.obj);
            break;
        default:
            break;
        }
    }

    @Override
    public void onWaySelected(int state) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

}
