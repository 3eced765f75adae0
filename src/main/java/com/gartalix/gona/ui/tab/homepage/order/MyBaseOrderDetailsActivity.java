/*
 * Abstract order details screen that loads one order by its code and rebuilds its sections on
 * every reply. createIntent picks the subclass from the order type and passes the type and code as
 * extras; onCreate reads them, builds an OrderService and requests the details. Replies arrive as
 * messages in onMessageReceived, where success renders through showOrder and other codes reload,
 * show a toast or show progress. showOrder clears contentLayout and re-adds cached section views
 * in a fixed order, calling the subclass hooks createPaymentLayout and createExtraLayout for
 * type-specific rows.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.order.OrderActions;
import com.gartalix.gona.json.model.OrderDetailsResponse;
import com.gartalix.gona.json.model.OrderItem;
import com.gartalix.gona.net.model.order.ReceiverInfo;
import com.gartalix.gona.json.model.UserInfo;
import com.gartalix.gona.service.order.OrderService;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshBase;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshScrollView;
import com.gartalix.gona.ui.base.title.ContentStateHolder;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.base.views.NoScrollListView;
import com.gartalix.gona.ui.views.OrderDetailsItemView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class MyBaseOrderDetailsActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2 {

    /**
     * Maps order types 0 to 4 to their details subclasses and returns null for any other type, so
     * callers must check the result, as startDetails does. NEW_TASK lets a non-activity context
     * start the screen, and CLEAR_TOP clears activities above an existing instance instead of
     * stacking another.
     */
    public static Intent createIntent(Context context, int ordertype, long orderCode) {
        Class<?> naviClass = null;
        if (ordertype == 1) {// 酒店订单
            naviClass = MyHotelOrderDetails.class;
        } else if (ordertype == 0) {// 行程订单
            naviClass = MyTravelOrderDetails.class;
        } else if (ordertype == 2) {// 门票订单
            naviClass = MySpotOrderDetails.class;
        } else if (ordertype == 3) {// 礼品订单
            naviClass = MyGiftOrderDetails.class;
        } else if (ordertype == 4) {// 活动订单
            naviClass = MyActivityOrderDetails.class;
        }
        Intent intent = null;
        if (naviClass != null) {
            intent = new Intent(context, naviClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("orderType", ordertype);
            intent.putExtra("orderCode", orderCode);
        }
        return intent;
    }

    public static void startDetails(Context context, int ordertype, long orderCode) {
        Intent intent = createIntent(context, ordertype, orderCode);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public PullToRefreshScrollView scrollView;
    public LinearLayout contentLayout;

    // 状态
    public View statusView;
    /**
     * Status section views, looked up the first time showOrder inflates statusView and reused
     * after that.
     */
    public TextView orderCodeText;
    public TextView createTimeText;
    public TextView orderStatusText;

    // 收货人信息
    public View receiverView;
    /**
     * Receiver section, shown only for type 3 orders that have a delivery address.
     */
    public TextView receiverNameText;
    public TextView receiverMobileText;
    public TextView receiverAddressText;

    // 支付信息
    public OrderDetailsPayView payView;

    // 商品信息
    private NoScrollListView goodsListView;
    /**
     * Created on the first showOrder with that first details object; later replies only replace
     * its items.
     */
    private BaseListAdapter<OrderItem> goodsAdapter;

    // 初始化订单时的一些变量
    public int orderType;
    /**
     * Read from the "orderCode" extra, -1 when absent; reused for every reload and for receipt
     * confirmation.
     */
    private long orderCode;

    // 时间格式化类
    public SimpleDateFormat timeFormat;
    /**
     * Both formats are created in initData; formatTime(long) uses the minute-precision timeFormat,
     * and dateFormat is only used by callers that pass it explicitly.
     */
    public SimpleDateFormat dateFormat;

    // 订单详情
    OrderDetailsResponse orderDetails;
    /**
     * Created in initData and also handed to payView, so payment actions and detail loading share
     * one service.
     */
    private OrderService orderService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = true;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_base_order_details);
        // Order matters: initData uses payView from initViews, and initTitle reads
        // orderType set in initData.
        initViews();
        initData();
        initTitle();
    }

    /**
     * Every order type except 0 gets a phone button in the title bar.
     */
    private void initTitle() {
        setTitleResId(R.string.order_details);
        if (orderType != 0) {
            setRightButtonListener(R.drawable.ic_phone, new DetailsActionClickListener(this));
        }
    }

    private void initData() {
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A missing type defaults to 0, which hides the phone button and shows only the first
        // goods item.
        orderType = getIntent().getIntExtra("orderType", 0);
        orderCode = getIntent().getLongExtra("orderCode", -1);
        orderService = new OrderService(this, loadingHelper);
        payView.setController(orderService);
        loadOrderDetails();
    }

    private void initViews() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.base_scroll_view);
        // Pulling is disabled here, so onPullDownToRefresh only fires if the mode is changed
        // later.
        scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        scrollView.setOnRefreshListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        payView = (OrderDetailsPayView) findViewById(R.id.order_details_pay_view);
    }

    /**
     * Shows progress first; onMessageReceived dismisses the dialog when any reply message arrives.
     */
    public void loadOrderDetails() {
        showProgressDialog(null);
        orderService.loadOrderDetails(orderCode);
    }

    public OrderDetailsItemView createItemView(String key, String value) {
        return new OrderDetailsItemView(this, key, value);
    }

    /**
     * colorId is a color resource id, resolved through getResources().
     */
    public OrderDetailsItemView createItemViewWithColor(String key, String value, int colorId) {
        OrderDetailsItemView itemView = createItemView(key, value);
        itemView.valueText.setTextColor(getResources().getColor(colorId));
        return itemView;
    }

    public OrderDetailsItemView createItemViewWithGravity(String key, String value, int gravity) {
        OrderDetailsItemView itemView = createItemView(key, value);
        itemView.valueText.setGravity(gravity);
        return itemView;
    }

    public LinearLayout createItemLayout() {
        // Inflated with no parent, so the root's layout_ attributes are not applied; each call
        // returns a new, empty section.
        return (LinearLayout) LayoutInflater.from(this).inflate(R.layout.order_details_item_layout, null);
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        int what = msg.what;
        // Every reply clears the progress dialog and title bar content before dispatch. 5 renders
        // the order; 6 hides the content and shows an error view whose retry reloads, with 4101
        // choosing NETUNAVAILABLE; 3 and 8 reload; 4 and 9 show a toast for the error in arg1; 7
        // shows progress with the text in obj.
        dismissProgressDialog();
        hideTitleBarContent();
        if (what == 5) {
            scrollView.setVisibility(View.VISIBLE);
            scrollView.onRefreshComplete();
            showOrder((OrderDetailsResponse) msg.obj);
        } else if (what == 6) {
            scrollView.setVisibility(View.GONE);
            scrollView.onRefreshComplete();
            showErrorView(null,
                    msg.arg1 == 4101 ? ContentStateHolder.ContentState.NETUNAVAILABLE
                            : ContentStateHolder.ContentState.ERRORNET,
                    "", "", "", new DetailsReloadClickListener(this));
        } else if (what == 3) {
            loadOrderDetails();
        } else if (what == 4) {
            ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
        } else if (what == 7) {
            showProgressDialog((String) msg.obj);
        } else if (what == 8) {
            loadOrderDetails();
        } else if (what == 9) {
            ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
        }
    }

    /**
     * Closed-order section, inflated for the first CANCEL order and reused after that.
     */
    private View bottomView;

    /**
     * Null details leave the screen unchanged. Otherwise each call removes all section views and
     * adds them again in this order: status, closed info for CANCEL, receiver for type 3, contact
     * for type 4, goods list, payment, then extra rows with buttons. Cached views are refilled
     * rather than inflated again, so replies may arrive any number of times.
     */
    private void showOrder(OrderDetailsResponse details) {
        if (details != null) {
            orderDetails = details;
            contentLayout.removeAllViews();

            if (statusView == null) {
                statusView = LayoutInflater.from(this).inflate(R.layout.order_details_status_layout, null);
                createTimeText = (TextView) statusView.findViewById(R.id.tv_order_time);
                orderCodeText = (TextView) statusView.findViewById(R.id.tv_order_code);
                orderStatusText = (TextView) statusView.findViewById(R.id.tv_order_status);
            }
            Long tempCreateTime = details.orderInfo.baseOrder.createTime;
            // A null createTime is formatted as 0, the start of the epoch, instead of failing.
            createTimeText.setText(getString(R.string.order_create_time) + " : " + timeFormat.format(tempCreateTime == null ? 0 : tempCreateTime));

            orderCodeText.setText(getString(R.string.order_code) + " : " + details.orderInfo.baseOrder.orderCode);
            orderStatusText.setText(OrderService.getStatusText(details.orderInfo.baseOrder.status, this));
            contentLayout.addView(statusView);
            if ("CANCEL".equals(details.orderInfo.baseOrder.status)) {
                if (bottomView == null) {
                    bottomView = LayoutInflater.from(this).inflate(R.layout.order_details_closed_layout, null);
                }
                TextView tvCloseTime = (TextView) bottomView.findViewById(R.id.tv_close_time);
                TextView tvCloseReason = (TextView) bottomView.findViewById(R.id.tv_close_reason);
                // For cancelled orders finishTime is shown as the close time, which is why the
                // subclasses skip it as a use or receive time.
                tvCloseTime.setText(formatTime(details.orderInfo.finishTime));
                // An empty closeReason falls back to the time-out cancel text.
                tvCloseReason.setText(!TextUtils.isEmpty(details.orderInfo.closeReason) ? details.orderInfo.closeReason : getString(R.string.cancel_reason_outime));
                contentLayout.addView(bottomView);
            }
            // 收件人
            if (orderType == 3 && details.orderInfo.deliveryAddress != null) {
                if (receiverView == null) {
                    receiverView = LayoutInflater.from(this).inflate(R.layout.order_details_receiver_layout, null);
                    receiverNameText = (TextView) receiverView.findViewById(R.id.tv_recevier_name);
                    receiverMobileText = (TextView) receiverView.findViewById(R.id.tv_recevier_mobile);
                    receiverAddressText = (TextView) receiverView.findViewById(R.id.tv_recevier_address);
                }
                ReceiverInfo info = details.receiver;
                // Province, city, district and address are joined with no separator.
                receiverAddressText.setText(info.province + info.city + info.district + info.address);
                receiverNameText.setText(info.name);
                receiverMobileText.setText(info.mobile);
                contentLayout.addView(receiverView);
            }

            if (orderType == 4 && details.orderInfo.contact != null) {
                LinearLayout contactLayout = createItemLayout();
                contactLayout.addView(createItemView(getString(R.string.contact), details.orderInfo.contact.name));
                contactLayout.addView(createItemView(getString(R.string.phone), details.orderInfo.contact.phone));
                contentLayout.addView(contactLayout);
            }

            if (goodsListView == null) {
                goodsListView = (NoScrollListView) LayoutInflater.from(this).inflate(R.layout.base_noscroll_listview, null);
                // The touch listener is attached once, when the list is first inflated.
                goodsListView.setOnTouchListener(new ActivityTouchListener(this));
            }

            if (!TextUtils.isEmpty(details.orderInfo.baseOrder.merchantName)) {
                // The merchant header is added to the list only once; later replies only update
                // its single item view through getChildAt(0).
                if (merchantLayout == null) {
                    merchantLayout = createItemLayout();
                    merchantLayout.addView(createItemView("", ""));
                    goodsListView.addHeaderView(merchantLayout);
                }
                OrderDetailsItemView merchantItem = (OrderDetailsItemView) merchantLayout.getChildAt(0);
                merchantItem.setContent(getString(R.string.merchant), details.orderInfo.baseOrder.merchantName);
            }
            contentLayout.addView(goodsListView);


            if (goodsAdapter == null) {
                goodsAdapter = new OrderItemAdapter(this, this, R.layout.item_order_goods, details);
                goodsListView.setAdapter(goodsAdapter);
            }
            // Type 0 orders show only their first item, which requires items to hold at least one
            // entry.
            if (orderType == 0) {
                List<OrderItem> items = new ArrayList<OrderItem>();
                items.add(details.orderInfo.items.get(0));
                goodsAdapter.setItems(items);
            } else {
                goodsAdapter.setItems(details.orderInfo.items);
            }
            // Subclass payment rows go between the goods list and the extra layout.
            createPaymentLayout(details);

            LinearLayout extraLayout = createExtraLayout(details);

            LinearLayout btnLayout = createBottomButtons(details);
            // The action buttons join the extra layout only when at least one is visible, so an
            // order with no actions gets no empty button bar.
            if (hasVisibleChild(btnLayout)) {
                extraLayout.addView(btnLayout);
            }
            contentLayout.addView(extraLayout);

            // Pay bar visibility follows actions.canPay and is recomputed on every reply.
            payView.setVisibility(details.orderInfo.actions.canPay ? View.VISIBLE : View.GONE);
            payView.setOrderDetails(details);
        }
    }

    /**
     * The loop starts at index 1, so child 0 never counts: three children with only child 0
     * VISIBLE return false.
     */
    protected boolean hasVisibleChild(LinearLayout btnLayout) {
        for (int i = 1; i < btnLayout.getChildCount(); i++) {
            View view = btnLayout.getChildAt(i);
    		if (view.getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    protected abstract LinearLayout createExtraLayout(OrderDetailsResponse details);

    public abstract void createPaymentLayout(OrderDetailsResponse details);

    LinearLayout merchantLayout;

    /**
     * A new button layout is inflated on each call, so visibility is set fresh for every reply;
     * this activity receives the clicks of all three buttons.
     */
    private LinearLayout createBottomButtons(OrderDetailsResponse details) {
        LinearLayout btnLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.order_details_bottom_button_layout, null);
        OrderActions actions = details.orderInfo.actions;
        setButtonVisible(R.id.tv_refund, actions.canRefund, btnLayout);
        setButtonVisible(R.id.tv_view_logistics, actions.canViewLogistics, btnLayout);
        setButtonVisible(R.id.tv_confirm_receipt, actions.canConfirmReceipt, btnLayout);
        return btnLayout;
    }

    /**
     * A null parent is skipped; otherwise a view with the given id must exist inside parentView.
     */
    private void setButtonVisible(int id, boolean visible, View parentView) {
        if (parentView != null) {
            View btn = parentView.findViewById(id);
            btn.setOnClickListener(this);
            btn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public String formatTime(long time) {
        return formatTime(time, timeFormat);
    }

    /**
     * Wraps the millisecond value in a Date; the result follows the format's own time zone, which
     * by default is the device's.
     */
    public String formatTime(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    public View createVisitorViews(List<UserInfo> visitors) {
        // Null or empty lists return null rather than an empty section, so callers must check
        // before adding the result.
        if (visitors == null || visitors.size() == 0) {
            return null;
        }
        LinearLayout visitorLayout = createItemLayout();
        for (int i = 0; i < visitors.size(); i++) {
            // One row per visitor, showing the name and idNumber separated by a space.
            visitorLayout.addView(createItemView(getString(R.string.visitor), visitors.get(i).name + " " + visitors
                    .get(i).idNumber));
        }
        return visitorLayout;
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadOrderDetails();
    }

    /**
     * Pull-up is not used on this screen.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are examined; any other result leaves the order as it is shown.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 18: {
                    // 返回 9000 或 8000 时重新加载订单
                    if (data != null) {
                        String status = data.getStringExtra("data");
                        if (!TextUtils.isEmpty(status)) {
                            if (status.equals("9000") || status.equals("8000")) {
                                loadOrderDetails();
                            }
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    public void addGoodsViews(LinearLayout parentView,
                              List<OrderItem> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                OrderItem item = list.get(i);
                // Each goods row uses the title as key and the formatted price followed by × and
                // buyCount as value; a null list adds nothing.
                OrderDetailsItemView itemView = createItemView(item.title, StringUtils.formatPrice(item.price) + " × " + item.itemDetail.buyCount);
                parentView.addView(itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm_receipt) {
            // Confirming receipt requires loaded details; other button ids are ignored here.
            if (orderDetails != null) {
                showProgressDialog("确认收货");
                orderService.confirmReceipt(orderCode);
            }
        }
    }
}
