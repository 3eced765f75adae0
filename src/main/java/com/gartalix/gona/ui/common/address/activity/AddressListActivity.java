/*
 * Lists the user's saved addresses in a pull-to-refresh list and, when launched with TYPE_PICK,
 * sends a tapped row back to the caller. onCreate builds the list, its header row and the adapter,
 * then asks the presenter to load the addresses for the user id stored in preferences. Every reply
 * arrives in onMessageReceived, which fills the adapter, reloads after one reply code, or shows an
 * error view. Adding or editing opens the address form with request code 101, and any RESULT_OK
 * that comes back triggers a reload.
 */
package com.gartalix.gona.ui.common.address.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.gartalix.gona.R;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.region.RegionEntryList;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollDeleteListView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.common.address.AddressPresenter;
import com.gartalix.gona.ui.common.address.adapter.AddressListAdapter;

import java.util.List;

/**
 * @desc 地址列表页
 */
@ContentView(R.layout.ac_address_list)
public class AddressListActivity extends BaseActivity {
    /**
     * Values for the "type" extra. Only TYPE_PICK changes behaviour here, by adding a row click
     * listener; the value is also passed to the adapter.
     */
    public static int TYPE_MANAGE = 1;
    // 选取
    public static int TYPE_PICK = 2;
    private int type;
    private PullToRefreshScrollDeleteListView refreshView;
    ListView listView;
    AddressListAdapter adapter;
    long userId;
    AddressPresenter addressPresenter;
    private TextView hintView;

    /**
     * The two launch overloads differ only in whether an activity or a fragment receives the
     * result.
     */
    public static void launch(Activity activity, int requestCode, int type) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launch(Fragment fragment, int requestCode, int type) {
        Intent intent = new Intent(fragment.getActivity(), AddressListActivity.class);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, requestCode);
    }

    private LinearLayout addressLayout;
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Each reply first dismisses the progress dialog, hides the title-bar content and ends any
     * pull refresh, so a pull completes even when the reply is an error. A what of 327700 reloads
     * the list from the presenter instead of changing the adapter locally. For 327697, arg1 equal
     * to 4101 selects the network-unavailable state, and any other value selects the network-error
     * state.
     */
    @Override
    public void onMessageReceived(Message msg) {

        dismissProgressDialog();
        hideTitleBarContent();
        refreshView.onRefreshComplete();
        switch (msg.what) {
            case 327696:
                showAddresses((RegionEntryList) msg.obj);
                break;
            case 327701:
                ToastUtil.show(this, getString(R.string.toast_delete_visitor_failed));
                break;
            case 327700:
                addressPresenter.loadAddresses(userId);
                break;
            case 327697:
                adapter.clear();
                showErrorView(null, 4101 == msg.arg1 ? ContentStateHolder.ContentState.NETUNAVAILABLE
                        : ContentStateHolder.ContentState.ERRORNET, "", "", "", new AddressListRetryListener(this));
                break;
            default:
                break;
        }
    }

    // 显示数据
    private void showAddresses(RegionEntryList regionEntryList) {

        // A null or empty items list clears the adapter and replaces the header's text with the
        // no-address hint.
        List<AddressInfo> addressInfoList = regionEntryList.items;
        if (addressInfoList != null && addressInfoList.size() > 0) {
            adapter.setItems(addressInfoList);
        } else {
            adapter.clear();
            showEmptyHint();
        }
    }

    private void showEmptyHint() {

        hintView.setText(R.string.label_hint_no_address_pls_add);
    }

    private int requestCode = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_address_list);
        setTitleText(getString(R.string.title_addresses_list));
        // type is -1 when the extra is absent, which behaves like TYPE_MANAGE because only
        // TYPE_PICK is tested.
        type = getIntent().getIntExtra("type", -1);
        userId = AppPrefs.getUserId(this);

        addressPresenter = new AddressPresenter(this, loadingHelper);
        refreshView = (PullToRefreshScrollDeleteListView) findViewById(R.id.lv_content);

        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Passes the negation of the view's current setting, which flips whatever default the view
        // has.
        refreshView.setScrollingWhileRefreshingEnabled(!refreshView.isScrollingWhileRefreshingEnabled());

        listView = refreshView.getRefreshableView();
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        initListHeader();
        initAdapter();
        showProgressDialog(getString(R.string.loading_text));
        addressPresenter.loadAddresses(userId);
    }

    /**
     * The header is a clickable row, and its text view also serves as the empty-list hint in
     * showEmptyHint.
     */
    private void initListHeader() {
        View view = getLayoutInflater().inflate(R.layout.item_visitor_list_header, null);
        hintView = (TextView) view.findViewById(R.id.tv_visitor_add_hint);

        hintView.setText(getString(R.string.label_add_address));
        listView.addHeaderView(view);
        view.setOnClickListener(new AddAddressClickListener(this));
    }

    // 打开添加地址页
    final void openAddAddress() {
        // Add and edit share requestCode 101; onActivityResult does not check the request code.
        NavigationHelper.openAddressEdit(this, requestCode, null);
    }

    /**
     * Package-private like editAddress and deleteAddress, so classes in this package can call it.
     * It returns the chosen address in the "data" extra with RESULT_OK and closes the list.
     */
    void returnResult(AddressInfo addressInfo) {
        Intent intent = new Intent();
        intent.putExtra("data", addressInfo);

        setResult(Activity.RESULT_OK, intent);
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

    private void initAdapter() {
        adapter = new AddressListAdapter(this, type);
        refreshView.setAdapter(adapter);
        if (type == TYPE_PICK) {
            // 返回状态
            listView.setOnItemClickListener(new AddressItemClickListener(this));

        }

        adapter.setOnActionListener(new AddressActionListener(this));
        refreshView.setOnRefreshListener(new AddressRefreshListener(this));
    }

    void editAddress(AddressInfo addressInfo) {
        NavigationHelper.openAddressEdit(this, requestCode, addressInfo);
    }

    /**
     * Only the address id is sent. The list does not change here; it updates only when a later
     * reply triggers a reload in onMessageReceived.
     */
    void deleteAddress(AddressInfo addressInfo) {
        addressPresenter.deleteAddress(addressInfo.id);
    }

    /**
     * Any RESULT_OK from a launched screen, such as the address form after a successful save,
     * reloads the whole list behind a progress dialog; other result codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showProgressDialog(getString(R.string.loading_text));
            addressPresenter.loadAddresses(userId);
        }
    }
}
