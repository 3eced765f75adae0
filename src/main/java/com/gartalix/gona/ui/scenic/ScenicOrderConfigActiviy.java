/*
 * Shows a newly created scenic order for confirmation and payment. start passes the HotelInfo as
 * the "data" extra, and onCreate reads it. Only when the order is present does onCreate inject the
 * views, build the cancel dialog and clickable notices, and call bindOrder to copy the order
 * detail into text views and tourist rows. Back presses go to handleBack, which toggles the cancel
 * dialog until paySuccess becomes true. A payment result under request code 21 with one of two
 * accepted status strings sets paySuccess and hides the payment-related parts of the page.
 */
package com.gartalix.gona.ui.scenic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * 景区订单确认页面
 */
public class ScenicOrderConfigActiviy extends BaseActivity {

	@ViewInject(R.id.zhongyaotiaokuan_layout)
	private LinearLayout termsLayout;
	@ViewInject(R.id.zhongyaotishi_layout)
	private LinearLayout tipsLayout;
	@ViewInject(R.id.bottom_layout)
	private LinearLayout bottomLayout;
	@ViewInject(R.id.imageLine)
	private ImageView dividerImage;
	@ViewInject(R.id.tv_other_request)
	private TextView otherRequestText;
	@ViewInject(R.id.hotelorder_back_layout)
	private RelativeLayout backLayout;
	@ViewInject(R.id.scenicorderconfig_title)
	private TextView titleText;
	@ViewInject(R.id.scenicdetails_config_layout)
	private LinearLayout configLayout;
	@ViewInject(R.id.order_config_btn)
	private Button submitButton;
	
	@ViewInject(R.id.scenicorderconfig_warn_tv)
	TextView warnText;
	@ViewInject(R.id.scenicorderconfig_notice_tv)
	TextView noticeText;
	
	private LayoutInflater inflater;
	@ViewInject(R.id.hotelorderconfig_tour_layout)
	private LinearLayout toursLayout;
	@ViewInject(R.id.scenicorderconfig_bottom_price_tv)
	private TextView bottomPriceText;
	@ViewInject(R.id.scenicorderconfig_enter_time_tv)
	private TextView enterTimeText;
	@ViewInject(R.id.scenicorderconfig_ticket_tv)
	private TextView ticketText;
	@ViewInject(R.id.scenicorderconfig_ticket_title_tv)
	private TextView ticketTitleText;
	@ViewInject(R.id.scenicorderconfig_ticket_price_tv)
	private TextView ticketPriceText;
	@ViewInject(R.id.scenicorderconfig_ticket_orderprice_tv)
	private TextView orderPriceText;
	@ViewInject(R.id.scenicorderconfig_ticket_totalprice_tv)
	private TextView totalPriceText;
	@ViewInject(R.id.scenicorderconfig_ticket_ordernum_tv)
	private TextView orderNumText;
	@ViewInject(R.id.scenicorderconfig_ticket_ordertime_tv)
	private TextView orderTimeText;
	@ViewInject(R.id.scenicorderconfig_ticket_orderown_tv)
	private TextView orderOwnerText;
	@ViewInject(R.id.scenicorderconfig_linkman_tv)
	private TextView linkmanText;
	@ViewInject(R.id.scenicorderconfig_tel_tv)
	private TextView telText;
	
	/**
	 * Null when the extra is missing; in that case the views are never injected and the page only
	 * shows a toast.
	 */
	HotelInfo order;
	long orderId;
    /**
     * Once true, handleBack finishes the page instead of toggling the cancel dialog.
     */
    protected boolean paySuccess = false;
	Dialog cancelDialog;

	public static void start(Context context, HotelInfo data) {
		Intent intent = new Intent(context, ScenicOrderConfigActiviy.class);
		intent.putExtra("data", data);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page draws its own title in titleText and its own back control in backLayout.
		hasTitleBar = false;
		setContentView(R.layout.activity_scenicorderconfig);
		order = (HotelInfo) getIntent().getSerializableExtra("data");
		// Without an order, ViewUtils.inject is skipped, so every view field stays null and
		// nothing is bound.
		if (order == null) {
			ToastUtil.show(this, R.string.error_params);
		} else {
			ViewUtils.inject(this);
			initViews();
			bindOrder();
		}
	}
	
	private void initViews() {
		inflater = LayoutInflater.from(this);
		// Built once here and reused by handleBack; setCanceledOnTouchOutside also lets a tap
		// outside dismiss it.
		cancelDialog = DialogUtils.createMessageDialog(this, "提示",
				getString(R.string.dlg_msg_cancel_pay_for_order),
				getString(R.string.dlg_btn_label_cancel),
				getString(R.string.dlg_btn_label_payfor),
				new DismissAndFinishListener(this), new DismissListener(this));
		cancelDialog.setCanceledOnTouchOutside(true);
		titleText.setText("订单确认");
		setupClickableNotices();
		setListeners();
	}
	
	private void bindOrder(){
		if(order != null){
			// The enter date is set only when positive; otherwise the view keeps whatever the
			// layout gives it.
			if(order.detail.enterDate > 0){
				enterTimeText.setText(DateUtils.formatMillis(order.detail.enterDate, "yyyy-MM-dd"));
			}
			// Only the first item is read: its title fills both ticket views, and its price and
			// quantity form the "price x quantity" line, such as the formatted price of 8000
			// followed by " x 2".
			if(!TextUtils.isEmpty(order.detail.items.get(0).title)){
				ticketText.setText(order.detail.items.get(0).title);
				ticketTitleText.setText(order.detail.items.get(0).title);
			}
			orderId = order.detail.mainOrder.id;
			long unitPrice = order.detail.items.get(0).price;
			ticketPriceText.setText(StringUtils.formatPrice(unitPrice) + " x " + order.detail.items.get(0).itemInfo.quantity);
			// totalFee fills the order, total and bottom prices alike; the unit price is not
			// multiplied here.
			long orderPrice = order.detail.totalFee;
			orderPriceText.setText(StringUtils.formatPrice(orderPrice));
			totalPriceText.setText(StringUtils.formatPrice(orderPrice));
			bottomPriceText.setText(StringUtils.formatPrice(orderPrice));
			orderNumText.setText(order.detail.mainOrder.id+"");
			orderTimeText.setText(DateUtils.formatMillis(order.detail.mainOrder.createTime, "yyyy-MM-dd HH:mm"));
			orderOwnerText.setText(order.detail.mainOrder.buyerName);
			linkmanText.setText(order.detail.contact.name);
			telText.setText(order.detail.contact.phone);
			
			// Adds one row per tourist, showing the name and certificate number; no rows are added
			// for a null or empty list.
			if(order.detail.tourists != null && order.detail.tourists.size() != 0){
				for (int i = 0; i < order.detail.tourists.size(); i++) {
					View v = inflater.inflate(R.layout.hotelorerconfig_tour_item_layout, null);
					TextView name = (TextView) v.findViewById(R.id.order_addtourist_layout_name);
					TextView code = (TextView) v.findViewById(R.id.order_addtourist_layout_code);
					name.setText(order.detail.tourists.get(i).name);
					code.setText(order.detail.tourists.get(i).certificateNo);
					toursLayout.addView(v);
				}
			}
			
			if(!TextUtils.isEmpty(order.detail.remark)){
				otherRequestText.setText(order.detail.remark);
			}
			
		}
	}

	private void setListeners() {
		submitButton.setOnClickListener(new OrderPriceClickListener(this));
		backLayout.setOnClickListener(new ConfigClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back key press goes to handleBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return false;
	}
	
	/**
	 * Before payment, back toggles the cancel dialog. After payment, or without the dialog, it finishes the page.
	 */
	final void handleBack() {
		if (!paySuccess && cancelDialog != null) {
			if (cancelDialog.isShowing()) {
				cancelDialog.dismiss();
			} else {
				cancelDialog.show();
			}
		} else {
			finish();
		}
	}
	
	private void setupClickableNotices() {
		// The span covers the whole "30分钟" run, from 0 to its length. LinkMovementMethod on the
		// TextView is what lets a ClickableSpan receive taps.
		SpannableString warn = new SpannableString("30分钟");
		warn.setSpan(new TimeLimitSpan("30分钟", this), 0,
				"30分钟".length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		warnText.setText("请在");
		warnText.append(warn);
		warnText.append("内完成付款，逾期订单将自动取消!");
		warnText.setMovementMethod(LinkMovementMethod.getInstance());

		SpannableString notice = new SpannableString("退订须知");
		notice.setSpan(new RefundNoticeSpan("退订须知", this), 0, "退订须知".length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		noticeText.setText("下一步表示已阅读并同意");
		noticeText.append(notice);
		noticeText.setMovementMethod(LinkMovementMethod.getInstance());

	}
	
	/**
	 * updateDrawState is overridden without calling super, so the default link underline and color
	 * are dropped and only the main color is applied.
	 */
	class TimeLimitSpan extends ClickableSpan {
		String text;
		Context context;

		public TimeLimitSpan(String text, Context context) {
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
	 * Drawn the same way as TimeLimitSpan, applied to the "退订须知" run after the agreement text.
	 */
	class RefundNoticeSpan extends ClickableSpan {
		String text;
		Context context;

		public RefundNoticeSpan(String text, Context context) {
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request 21 and a non-empty "data" string is inspected.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 21:// 支付结果
				if (data != null) {
		            String str = data.getStringExtra("data");
		            if (!TextUtils.isEmpty(str)) {
		            	
		            	// Any other status string leaves paySuccess false and the page unchanged.
		            	if (str.equals("9000") || str.equals("8000")) {
		            		// From here on handleBack finishes the page. The title switches to the
		            		// order-detail label, and the terms, tips, bottom bar, divider and
		            		// config block are hidden.
		            		paySuccess = true;
		            		titleText.setText(getString(R.string.label_title_order_detail));
		        			termsLayout.setVisibility(View.GONE);
		        			tipsLayout.setVisibility(View.GONE);
		        			bottomLayout.setVisibility(View.GONE);
		        			dividerImage.setVisibility(View.GONE);
		        			configLayout.setVisibility(View.GONE);
		        		}
		            }
		        }
				break;
			}
		}
	}
}
