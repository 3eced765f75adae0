/*
 * Hosts the payment screen for one order. It reads the order id and price from its intent, lists
 * Alipay and, when installed, WeChat as pay ways, and starts the chosen payment through
 * PayRequester. Alipay order data is paid on a background thread and comes back through
 * PayResultHandler. WeChat parameters go to the WeChat SDK, whose answer arrives as an EventBus
 * PayResultHolder event and triggers up to three server status queries. Success, pending and
 * unconfirmed outcomes end in finishWithResult, which hands resultStatus back to the caller under
 * the extra "data".
 */
package com.gartalix.gona.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.PayResultHolder;
import com.gartalix.gona.json.model.AlipayOrderInfo;
import com.gartalix.gona.json.model.PayQueryResult;
import com.gartalix.gona.json.model.WechatPayParams;
import com.gartalix.gona.util.AppInstallChecker;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class PayActivity extends BaseActivity {
    private final static int ALIPAY_RESULT_WHAT = 1;

    private final static int WX_PAY_TYPE = 2;
    private final static int BANK_PAY_TYPE = 3;

    /**
     * Wait in milliseconds before each repeated payment status query in handleQueryResult.
     */
    private final static int QUERY_DELAY_MS = 1000;

    long orderId;
    long price;
    /**
     * Status returned to the caller: 9000 for paid, 8000 for pending or unconfirmed, 7000
     * otherwise. It starts at 7000, so closing before any payment returns 7000.
     */
    String resultStatus = "7000";
    /**
     * Position of the selected row in payWays. Row 0 is always Alipay, and row 1 is WeChat when it
     * was listed. PayWayClickListener writes this value and ConfirmPayClickListener reads it.
     */
    int payWayIndex = 0;

    PayRequester payRequester;
    private ListView payWayList;
    private PayWayAdapter payWayAdapter;
    private List<PayWay> payWays;

    private LinearLayout topLayout;
    @ViewInject(R.id.order_config_btn)
    private Button payButton;
    @ViewInject(R.id.payprice_tv)
    private TextView payPriceView;
    private String priceText;
    @ViewInject(R.id.order_bottom_config_layout)
    private RelativeLayout bottomLayout;

    private IWXAPI wxApi;
    private PayReq wxPayReq;

    /**
     * Number of status queries already made for a WeChat payment. handleQueryResult schedules
     * another query only while this is below 3.
     */
    private int queryCount = 0;

    /**
     * price must be text that Long.parseLong accepts, because initViews parses it. If the order id
     * extra is absent, initViews reads 0.
     */
    public static Intent newIntent(Context context,long orderId,String price){
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("bizOrderId", orderId);
        intent.putExtra("price", price);
        return intent;
    }

    /**
     * Created during construction on the main thread. It receives AlipayRunnable's result and also
     * runs the delayed status queries.
     */
    Handler handler = new PayResultHandler(this);

    /**
     * Reuses the launching intent as the result, adds resultStatus under "data", and always
     * reports RESULT_OK. The caller must read "data" to tell success from failure.
     */
    final void finishWithResult() {
        Intent intent = getIntent();
        intent.putExtra("data",resultStatus);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.push_up_in2, R.anim.push_up_out2);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = false;
        setContentView(R.layout.scenicorderconfig_paywaypop_layout);
        // Fills the @ViewInject fields. It must run after setContentView and before initViews,
        // which uses payPriceView, payButton and bottomLayout.
        ViewUtils.inject(this);
        // Registration lets onEventMainThread receive PayResultHolder events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Created without an app id. sendWxPayRequest registers the app id from the server's reply
        // before each request.
        wxApi = WXAPIFactory.createWXAPI(this, null);

        initViews();
    }

    private void initViews() {
        orderId = getIntent().getLongExtra("bizOrderId", 0);
        priceText = getIntent().getStringExtra("price");
        // Throws NumberFormatException if the price extra is missing or not a whole number, e.g.
        // "12.5".
        price = Long.parseLong(priceText);
        // loadingHelper is passed as the handler that PayRequester's callbacks send their messages
        // to.
        payRequester = new PayRequester(this, loadingHelper);
        // Must run before the adapter is created, because the adapter keeps this same list and
        // selectPayWay edits it in place.
        buildPayWays();

        payWayList = (ListView) findViewById(R.id.payway_listview);
        payWayAdapter = new PayWayAdapter(this,payWays);

        payWayList.setAdapter(payWayAdapter);

        topLayout = (LinearLayout) findViewById(R.id.toplayout);
        payPriceView.setText(StringUtils.formatPrice(price));

        bindListeners();
    }

    private void bindListeners() {
        topLayout.setOnClickListener(new TopLayoutClickListener(this));
        payButton.setOnClickListener(new ConfirmPayClickListener(this));
        bottomLayout.setOnClickListener(new BottomLayoutClickListener(this));
    }

    /**
     * Back closes through finishWithResult so the caller always gets a status. Other keys get the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Alipay is always first and preselected, which matches payWayIndex 0. WeChat is added second
     * only when it is installed, so the list holds one or two entries.
     */
    private void buildPayWays() {
        payWays = new ArrayList<>();

        PayWay payWay0 = new PayWay();
        payWay0.setName(getString(R.string.pay_byzfb));
        payWay0.setSelected(true);

        PayWay payWay1 = new PayWay();
        payWay1.setName(getString(R.string.pay_bywx));
        payWay1.setSelected(false);

        PayWay payWay3 = new PayWay();
        payWay3.setName(getString(R.string.pay_bybank));
        payWay3.setSelected(false);

        payWays.add(payWay0);
        if(AppInstallChecker.isWeixinInstalled(this)){
            payWays.add(payWay1);
        }
    }

    /**
     * Adapter over the shared payWays list. selectPayWay changes the selected flags in place and
     * then notifies this adapter to redraw.
     */
    class PayWayAdapter extends BaseAdapter {
        private List<PayWay> payWays;
        private Context context;

        public PayWayAdapter(Context context, List<PayWay> payWays){
            this.context = context;
            this.payWays = payWays;
        }

        PayActivity getActivity() {
            return PayActivity.this;
        }

        @Override
        public int getCount() {
            return payWays.size();
        }

        @Override
        public Object getItem(int position) {
            return payWays.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.scenicorderconfig_paywaypop_item_layout,null);
            TextView titleView = (TextView) view.findViewById(R.id.payway_texttitle);
            ImageView iconView = (ImageView) view.findViewById(R.id.payway_image);
            ImageView selectView = (ImageView) view.findViewById(R.id.pay_select_im);
            RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.pay_item_layout);
            titleView.setText(payWays.get(position).getName().toString());
            // The icon is chosen by comparing the row name with the localized pay-way strings. A
            // name matching none of them keeps the layout's default image.
            if (payWays.get(position).getName().toString().equals(getString(R.string.pay_byzfb))) {
                iconView.setImageResource(R.drawable.pay_zhifubao_image);
            } else if (payWays.get(position).getName().toString().equals(getString(R.string.pay_bywx))) {
                iconView.setImageResource(R.drawable.pay_wexin_image);
            }else if (payWays.get(position).getName().toString().equals(getString(R.string.pay_bybank))) {
                iconView.setImageResource(R.drawable.pay_yinhang_image);
            }
            if(payWays.get(position).isSelected()){
                selectView.setImageResource(R.drawable.ic_checked);
            }else {
                selectView.setImageResource(R.drawable.ic_uncheck);
            }
            // The listener keeps the row position, and a tap copies that position into
            // payWayIndex.
            itemLayout.setOnClickListener(new PayWayClickListener(this, position));
            return view;
        }
    }

    /**
     * Handles PayRequester's message codes after the base class has seen them. Order and parameter
     * request errors only show a toast and keep the screen open. A status query error instead ends
     * the screen with 8000, so an unconfirmed WeChat payment is not reported as failed.
     */
    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        switch (msg.what){
            case PayRequester.PAY_REPORTS :
                handleOrderInfo((AlipayOrderInfo)msg.obj);
                break;
            case PayRequester.PAY_ERROR :
                Toast.makeText(this, getString(R.string.pay_nonetwork), Toast.LENGTH_SHORT).show();
                break;
            case PayRequester.PAY_DETAIL :
                handlePayParams((WechatPayParams)msg.obj);
                break;
            case PayRequester.PAY_DETAIL_ERROR :
                Toast.makeText(this, getString(R.string.pay_nonetwork), Toast.LENGTH_SHORT).show();
                break;
            case PayRequester.PAY_QUERY_ERROR :
                Toast.makeText(this, getString(R.string.pay_nonetwork), Toast.LENGTH_SHORT).show();
                resultStatus = "8000";
                finishWithResult();
                break;
            case PayRequester.PAY_QUERY :
                handleQueryResult((PayQueryResult)msg.obj);
                break;
        }
    }

    /**
     * Confirms a WeChat payment with the server; resultCode 10000 is treated as paid and a null
     * result as not paid. Trace: onEventMainThread sends query one and sets queryCount to 1. Each
     * non-paid result at count 1 or 2 raises the count and schedules another query after
     * QUERY_DELAY_MS. The third non-paid result, at count 3, ends with 8000, so at most three
     * queries are made.
     */
    private void handleQueryResult(PayQueryResult result) {
        if(result != null && result.resultCode==10000){
            dismissProgressDialog();
            Toast.makeText(this, getString(R.string.pay_success), Toast.LENGTH_SHORT).show();
            resultStatus = "9000";
            finishWithResult();
            return;
        }else {
            if(queryCount < 3){
                queryCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        payRequester.queryPayResult(orderId);
                    }
                }, QUERY_DELAY_MS);
            }else {
                resultStatus = "8000";
                dismissProgressDialog();
                finishWithResult();
            }
        }
    }

    /**
     * A null reply only shows a toast. Otherwise the server's parameters are copied into wxPayReq
     * and sent to the WeChat app, whose answer returns later as a PayResultHolder event.
     */
    private void handlePayParams(WechatPayParams wxPayParams) {
        if(wxPayParams == null){
            ToastUtil.show(this, getString(R.string.pay_backnull));
        }else {
            fillWxPayReq(wxPayParams);
            sendWxPayRequest();
        }
    }

    private void sendWxPayRequest() {
        // The app id comes from the server's reply, so registration happens for each request
        // rather than in onCreate.
        wxApi.registerApp(wxPayReq.appId);
        wxApi.sendReq(wxPayReq);
    }

    /**
     * EventBus calls this on the main thread. errCode 0 is only the WeChat app's report, so the
     * payment is confirmed by querying the server, with a progress dialog shown until
     * handleQueryResult ends it. -1 (error) and -2 (user cancel) show a toast, keep 7000 and leave
     * the screen open. Other codes are ignored.
     */
    public void onEventMainThread(PayResultHolder holder) {
        switch (holder.getResp().errCode) {
            case 0:
                showProgressDialog("");
                payRequester.queryPayResult(orderId);
                // Counts this first query, so handleQueryResult allows two more.
                queryCount++;
                break;
            case -1:
                Toast.makeText(this, getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
                resultStatus = "7000";
                break;
            case -2:
                Toast.makeText(this, getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
                resultStatus = "7000";
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the WeChat registration from sendWxPayRequest and the EventBus registration from
        // onCreate.
        wxApi.unregisterApp();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks both for a null reply and for an empty order string before starting Alipay. Each
     * failure shows its own toast and leaves the screen open.
     */
    private void handleOrderInfo(AlipayOrderInfo orderInfo) {
        if(orderInfo == null){
            ToastUtil.show(this, getString(R.string.pay_backnull));
        }else {
            if(StringUtils.isEmpty(orderInfo.orderInfo)) {
                ToastUtil.show(this, this.getString(R.string.pay_dataerror));
            }else {
                startAlipay(orderInfo.orderInfo);
            }
        }
    }

    /**
     * PayTask.pay runs on a new thread, and its result is posted back to handler as what 1.
     */
    private void startAlipay(String orderInfo) {
        Runnable payRunnable = new AlipayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Leaves exactly one row selected and redraws. For example, position 1 in a two-row list sets
     * row 0 to false and row 1 to true. It does not set payWayIndex; PayWayClickListener sets that
     * separately.
     */
    void selectPayWay(int position){
        for (int i=0; i < payWays.size(); i++){
            if(position == i){
                payWays.get(i).setSelected(true);
            }else {
                payWays.get(i).setSelected(false);
            }
        }
        payWayAdapter.notifyDataSetChanged();
    }

    /**
     * Row model for the pay-way list. The display name also serves as the key the adapter uses to
     * pick an icon.
     */
    class PayWay{
        private String name;
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Reuses one PayReq across attempts and overwrites all seven fields set here, so nothing from
     * an earlier order remains in them. timestamp maps to the SDK field timeStamp.
     */
    private void fillWxPayReq(WechatPayParams wxPayParams){
        if(wxPayReq == null){
            wxPayReq = new PayReq();
        }
        wxPayReq.appId = wxPayParams.appId;
        wxPayReq.partnerId = wxPayParams.partnerId;
        wxPayReq.prepayId = wxPayParams.prepayId;
        wxPayReq.packageValue = wxPayParams.packageValue;
        wxPayReq.nonceStr = wxPayParams.nonceStr;
        wxPayReq.timeStamp = wxPayParams.timestamp;
        wxPayReq.sign = wxPayParams.sign;
    }
}
