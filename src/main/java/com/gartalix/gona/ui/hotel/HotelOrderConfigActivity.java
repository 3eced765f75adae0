/*
 * Shows the confirmation for a submitted hotel order and tracks whether it has been paid. The
 * HotelInfo passed under the data extra, as start does, is bound to the views in bindOrderInfo
 * after initViews creates the inflater, the cancel dialog and the text spans. Until a result with
 * request code 21 carries one of two accepted strings, back presses toggle the cancel dialog. Once
 * paid is set, the payment sections are hidden and back simply finishes.
 */
package com.gartalix.gona.ui.hotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

public class HotelOrderConfigActivity extends BaseActivity {
    /**
     * Copied from the main order's id while the order is bound.
     */
    long orderId;
    @ViewInject(R.id.zhongyaotiaokuan_layout)
    private LinearLayout termsLayout;
    @ViewInject(R.id.zhongyaotishi_layout)
    private LinearLayout hintLayout;
    @ViewInject(R.id.bottom_layout)
    private LinearLayout bottomLayout;
    @ViewInject(R.id.imageLine)
    private ImageView lineImage;

    @ViewInject(R.id.tv_checkout_lastdate)
    private TextView lastDateTv;
    @ViewInject(R.id.hotelorder_back_layout)
    private RelativeLayout backLayout;
    @ViewInject(R.id.ll_pay_before_hint)
    private LinearLayout payHintLayout;
    @ViewInject(R.id.hoteldetails_title)
    private TextView titleTv;
    /**
     * Shown on back while the order is unpaid; its two buttons use ConfigCloseClickListener and
     * DismissClickListener.
     */
    Dialog cancelDialog;

    @ViewInject(R.id.scenicorderconfig_warn_tv)
    TextView warnTv;
    @ViewInject(R.id.scenicorderconfig_notice_tv)
    TextView noticeTv;

    @ViewInject(R.id.tv_checkin_date)
    TextView checkinTv;
    @ViewInject(R.id.tv_checkout_date)
    TextView checkoutTv;
    @ViewInject(R.id.tv_room_type)
    TextView roomTypeTv;
    @ViewInject(R.id.tv_price_number)
    TextView priceNumberTv;
    @ViewInject(R.id.tv_total_money)
    TextView totalTv;
    @ViewInject(R.id.tv_last_money)
    TextView lastMoneyTv;
    @ViewInject(R.id.tv_order_no)
    TextView orderNoTv;
    @ViewInject(R.id.tv_order_date)
    TextView orderDateTv;
    @ViewInject(R.id.tv_contact_phone)
    TextView contactPhoneTv;
    @ViewInject(R.id.tv_shop_name)
    TextView shopNameTv;
    @ViewInject(R.id.tv_contact_name)
    TextView contactNameTv;
    @ViewInject(R.id.order_config_btn)
    private Button payBtn;
    @ViewInject(R.id.hotelorderconfig_tour_layout)
    private LinearLayout toursLayout;

    HotelInfo orderInfo;
    private LayoutInflater inflater;
    @ViewInject(R.id.tv_other_request)
    private TextView otherRequestTv;
    @ViewInject(R.id.hotelorderconfig_bottom_price)
    private TextView bottomPriceTv;

    /**
     * Set only in onActivityResult on an accepted payment result, and after that back finishes the
     * activity instead of showing the dialog.
     */
    protected boolean paid = false;


    /**
     * Puts the order under the data key that onCreate reads back.
     */
    public static void start(Context context,HotelInfo data){
        Intent intent = new Intent(context, HotelOrderConfigActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitleBar = false;
        setContentView(R.layout.activity_hotelorderconfig);
        orderInfo = (HotelInfo) getIntent().getSerializableExtra("data");
        // Without order data the views are neither injected nor bound, and only an error toast is
        // shown.
        if (orderInfo == null) {
            ToastUtil.show(this, R.string.error_params);
        } else {
            ViewUtils.inject(this);
            initViews();
            // Must run after initViews, which creates the inflater used for the tourist rows.
            bindOrderInfo();
        }
    }



    private void bindOrderInfo() {
        if (orderInfo == null) {
            return;
        }

        // Dates are formatted only when positive, so a 0 leaves the layout's default text.
        if (orderInfo.orderDetail.checkInDate > 0) {
            checkinTv.setText(DateUtils.formatMillis(orderInfo.orderDetail.checkInDate, "yyyy-MM-dd"));
        }
        if (orderInfo.orderDetail.checkOutDate > 0) {
            checkoutTv.setText(DateUtils.formatMillis(orderInfo.orderDetail.checkOutDate, "yyyy-MM-dd"));
        }

        if(!TextUtils.isEmpty(orderInfo.orderDetail.latestCheckOut)){
            lastDateTv.setText(orderInfo.orderDetail.latestCheckOut);
        }

        orderId = orderInfo.orderDetail.mainOrder.id;

        // Room type, unit price and amount all come from the first item alone, so the items list
        // must be non-empty.
        roomTypeTv.setText(orderInfo.orderDetail.items.get(0).itemTitle);

        // Shown as the formatted price, then " x ", then the amount, for example a formatted 300
        // followed by x 2.
        priceNumberTv.setText(StringUtils.formatPrice(orderInfo.orderDetail.items.get(0).itemPrice) + " x " + orderInfo.orderDetail.items.get(0).subOrder.buyAmount);
        // The same total fee fills the total, remaining and bottom price labels.
        totalTv.setText(StringUtils.formatPrice(orderInfo.orderDetail.totalFee));
        lastMoneyTv.setText(StringUtils.formatPrice(orderInfo.orderDetail.totalFee));
        bottomPriceTv.setText(StringUtils.formatPrice(orderInfo.orderDetail.totalFee));
        orderNoTv.setText(orderInfo.orderDetail.mainOrder.id + "");
        orderDateTv.setText(DateUtils.formatMillis(orderInfo.orderDetail.mainOrder.createTime, "yyyy-MM-dd HH:mm"));

        contactNameTv.setText(orderInfo.orderDetail.contact.name);
        contactPhoneTv.setText(orderInfo.orderDetail.contact.phone);
        shopNameTv.setText(orderInfo.orderDetail.mainOrder.sellerName);

        // A null or empty tourist list adds no rows.
        if (orderInfo.orderDetail.tourists == null || orderInfo.orderDetail.tourists.size() == 0) {

        } else {
            for (int i = 0; i < orderInfo.orderDetail.tourists.size(); i++) {
                View view = inflater.inflate(R.layout.hotelorerconfig_tour_item_layout, null);
                TextView name = (TextView) view.findViewById(R.id.order_addtourist_layout_name);
                TextView code = (TextView) view.findViewById(R.id.order_addtourist_layout_code);
                name.setText(orderInfo.orderDetail.tourists.get(i).name);
                code.setText(orderInfo.orderDetail.tourists.get(i).certificateNo);
                toursLayout.addView(view);
            }
        }
        if (!TextUtils.isEmpty(orderInfo.orderDetail.remark)) {
            otherRequestTv.setText(orderInfo.orderDetail.remark);
        }
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        // Built once here and reused by handleBack on every back press.
        cancelDialog = DialogUtils.createMessageDialog(this, "提示",
                getString(R.string.dlg_msg_cancel_pay_for_order),
                getString(R.string.dlg_btn_label_cancel),
                getString(R.string.dlg_btn_label_payfor),
                new ConfigCloseClickListener(this),
                new DismissClickListener(this)
        );

        cancelDialog.setCanceledOnTouchOutside(true);
        titleTv.setText("订单确认");
        setupSpans();
        setListeners();
    }

    private void setListeners() {
        payBtn.setOnClickListener(  new OrderPriceClickListener(this));
        backLayout.setOnClickListener(  new OrderSubmitListener(this));
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press returns false; back is also routed to handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return false;
    }

    /**
     * When unpaid and the dialog exists, each call toggles the dialog; when paid, or when there is
     * no dialog, the activity finishes.
     */
    final void handleBack() {
        if (!paid && cancelDialog != null) {
            if (cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            } else {
                cancelDialog.show();
            }
        } else {
            finish();
        }
    }

    private void setupSpans() {
        // The highlighted phrase gets a clickable span over its whole length and is placed between
        // the two plain parts of the warning.
        SpannableString span = new SpannableString("30分钟");
        span.setSpan(new WarnClickSpan("30分钟", this), 0, "30分钟".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        warnTv.setText("请在");
        warnTv.append(span);
        warnTv.append("内完成付款，逾期订单将自动取消!");
        // LinkMovementMethod is what lets ClickableSpan text receive touches.
        warnTv.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString span2 = new SpannableString("退订须知");
        span2.setSpan(new NoticeClickSpan("退订须知", this), 0, "退订须知".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        noticeTv.setText("下一步表示已阅读并同意");
        noticeTv.append(span2);
        noticeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 21 and a non-empty data string is considered; anything
        // else leaves the page unpaid.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 21:
                    if(data != null){
                        String str = data.getStringExtra("data");
                        if(!TextUtils.isEmpty(str)){
                            // Either accepted string marks the order paid, retitles the page and
                            // hides the terms, hints, bottom bar, divider and pay hint.
                            if(str.equals("9000") || str.equals("8000")){
                                titleTv.setText(getString(R.string.label_title_order_detail));
                                paid = true;
                                termsLayout.setVisibility(View.GONE);
                                hintLayout.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);

                                lineImage.setVisibility(View.GONE);
                                payHintLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Colors its text with the app's main color; because updateDrawState does not call the
     * superclass, no underline or default link color is applied.
     */
    class WarnClickSpan extends ClickableSpan {

        Context context;
        String text;

        public WarnClickSpan(String text, Context context) {
            this.text = text;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.main));
        }

        @Override
        public void onClick(View widget) {
        }
    }

    /**
     * Colors its text with a fixed color and, by not calling the superclass, draws no underline.
     */
    class NoticeClickSpan extends ClickableSpan {

        Context context;
        String text;

        public NoticeClickSpan(String text, Context context) {
            this.text = text;
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ff922b"));
        }

        @Override
        public void onClick(View widget) {
        }
    }
}
