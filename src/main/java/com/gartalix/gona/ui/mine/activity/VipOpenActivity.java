/*
 * Sells VIP membership: it lists VipProduct options and privileges from a purchase-detail request,
 * and lets the user pick a product. On confirm it creates a "MEMBER_RECHARGE" order for one unit
 * without using the account balance. Results arrive in onMessageReceived: 3 is the detail, 4 a
 * load error with a retry view, 393218 the order result and 393219 an order error. A successful
 * order opens payment under request code 18. A payment return whose data is "9000" marks the user
 * as VIP, opens the VIP center and closes this screen.
 */
package com.gartalix.gona.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.json.model.OrderItem;
import com.gartalix.gona.net.model.member.MemberPurchaseDetailResponse;
import com.gartalix.gona.net.model.vip.VipPrivilege;
import com.gartalix.gona.net.model.vip.VipProduct;
import com.gartalix.gona.ui.HomeDataLoader;
import com.gartalix.gona.ui.adapter.OpenVipAdapter;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.title.ContentStateHolder.ContentState;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.views.NoScrollListView;

@ContentView(R.layout.activity_vip_open)
public class VipOpenActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_confirm_bug)
    TextView confirmView;
    @ViewInject(R.id.tv_vip_agreement)
    TextView agreementView;
    @ViewInject(R.id.listview)
    NoScrollListView vipListView;
    OpenVipAdapter vipListAdapter;

    @ViewInject(R.id.lv_privilege)
    NoScrollListView privilegeListView;
    BaseListAdapter<VipPrivilege> privilegeAdapter;

    HotelInfo orderResult;
    private HomeDataLoader presenter;
    /**
     * One touch listener instance is shared by both lists.
     */
    private View.OnClickListener clickListener = new VipOpenClickListener(this);
    private View.OnTouchListener touchListener = new VipOpenTouchListener(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the soft keyboard hidden when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ViewUtils.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setTitleResId(R.string.yimay_honourable_vip);
        initViews();
        // Runs on every onStart and sets the same listeners again each time.
        setListeners();
    }

    private void setListeners() {
        confirmView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        vipListView.setOnItemClickListener(this);
    }

    private void initViews() {
        // Null checks keep adapters and the presenter to a single build, so a restart does not
        // reload the data.
        if (null == vipListAdapter) {
            vipListAdapter = new OpenVipAdapter(this);
            vipListView.setAdapter(vipListAdapter);
            vipListView.setOnTouchListener(touchListener);
        }
        if (null == privilegeAdapter) {
            privilegeAdapter = new VipOpenAdapter(this, this, R.layout.vip_privilege_list_item);
            privilegeListView.setAdapter(privilegeAdapter);
            privilegeListView.setOnTouchListener(touchListener);
        }
        if (presenter == null) {
            presenter = new HomeDataLoader(this, loadingHelper);
            loadPurchaseDetail();
        }
    }

    final void loadPurchaseDetail() {
        showProgressDialog(null);
        presenter.loadMemberPurchaseDetail();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VipOpenActivity.class));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == confirmView.getId()) {
            Analytics.onEvent(this,"Member_Confirm");
            // Confirm does nothing while the product list is empty; otherwise it orders the
            // adapter's selected product.
            if (vipListAdapter.getCount() != 0) {
                VipProduct selectedItem = vipListAdapter.getSelectedItem();
                submitOrder(selectedItem);

            }
        } else if (id == agreementView.getId()) {

        }
    }

    private void submitOrder(VipProduct vipProduct) {
        CommentRequest request = new CommentRequest();
        request.productId = vipProduct.productId;
        // One unit, no account balance, and a business type the server uses for membership
        // recharge.
        request.quantity = 1;
        request.useBalance = false;
        request.bizType = "MEMBER_RECHARGE";
        presenter.createOrder(request);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The product list's adapter tracks which row is selected, and confirm reads that choice.
        vipListAdapter.setSelectedIndex(position);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        int what = msg.what;
        // Title bar content and the progress dialog are hidden for every message, before the
        // message type is checked.
        hideTitleBarContent();
        dismissProgressDialog();
        if (what == 4) {
            ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
            showErrorView(null,
                    4101 == msg.arg1 ? ContentState.NETUNAVAILABLE : ContentState.ERRORNET, "", "", "",
                    new VipOpenCallbackListener(this));
        } else if (what == 3) {
            MemberPurchaseDetailResponse om = (MemberPurchaseDetailResponse) msg.obj;
            showVipDetail(om);
        } else if(what == 393219){
            ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
        } else if (what == 393218) {
            // A null result and a non-success result show the same failure toast.
            orderResult = (HotelInfo) msg.obj;
            if (orderResult == null) {
                ToastUtil.show(this, "提交订单失败");
            } else if (orderResult.success) {
                OrderItem i = orderResult.data.items.get(0);
                // Pays for the new order by id and total fee, under request code 18, which
                // onActivityResult waits for.
                NavigationHelper.openPay(this, orderResult.data.order.orderId, String.valueOf(orderResult.data.order.totalFee), 18);
            } else {
                ToastUtil.show(this, "提交订单失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK, request code 18 and the exact string "9000" in the "data" extra;
        // any other result leaves the screen open.
        if (Activity.RESULT_OK == resultCode) {
            if (18 == requestCode) {
                String message = data.getStringExtra("data");
                if ("9000".equals(message)) {
                    AppPrefs.setVip(this, true);
                    NavigationHelper.openVipCenterOrOpen((Context) this, (String) null);
                    finish();
                }
            }
        }
    }

    private void showVipDetail(MemberPurchaseDetailResponse om) {
        // A null response shows the empty state; a null list inside a response leaves its
        // adapter's items unchanged.
        if (om == null) {
            showErrorView(null, ContentState.EMPTYVIEW, "", "", "", null);
        } else {
            if (null != om.products) {
                vipListAdapter.setItems(om.products);
            }
            if (null != om.privileges) {
                privilegeAdapter.setItems(om.privileges);
            }
        }
    }


}
