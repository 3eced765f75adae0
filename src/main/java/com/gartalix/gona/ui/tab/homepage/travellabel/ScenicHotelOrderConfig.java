/*
 * Shows a placed hotel or scenic-spot order so the user can confirm and pay. In onCreate, the
 * HotelInfo from the intent extra "data" fills the views. The pay button opens payment with
 * request code 18, and onActivityResult switches the screen to an order-detail view when a success
 * code comes back. Until then, the back key and the back area toggle a cancel dialog instead of
 * leaving, and that dialog's cancel action finishes the screen. Clickable spans colour key
 * phrases, and the terms phrase opens the agreement URL.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;

public class ScenicHotelOrderConfig extends BaseActivity {
	@ViewInject(R.id.scenichoteldetails_title)
	private TextView titleText;

	@ViewInject(R.id.scenicorderconfig_warn_tv)
	TextView warnText;

	@ViewInject(R.id.scenicorderconfig_notice_tv)
	TextView noticeText;

	@ViewInject(R.id.order_config_btn)
	private Button orderConfigButton;

	@ViewInject(R.id.line_order_bottom_price_tv)
	private TextView bottomPriceText;

	@ViewInject(R.id.line_order_starttime_tv)
	private TextView startTimeText;

	@ViewInject(R.id.line_order_content_tv)
	private TextView contentText;

	@ViewInject(R.id.line_order_tradenum)
	private TextView tradeNumText;

	@ViewInject(R.id.line_order_createtime_tv)
	private TextView createTimeText;

	@ViewInject(R.id.line_order_seller_tv)
	private TextView sellerText;

	@ViewInject(R.id.line_order_linkman_name_tv)
	private TextView linkmanNameText;

	@ViewInject(R.id.line_order_linkman_tel)
	private TextView linkmanTelText;

	@ViewInject(R.id.line_order_remark_tv)
	private TextView remarkText;
	
	@ViewInject(R.id.scenicorderconfig_email_tv)
	private TextView emailText;
	
	@ViewInject(R.id.scenicorderset_config_yingfu_price_tv)
	private TextView payPriceText;
	

	@ViewInject(R.id.scenicorderset_config_dingdan_price_tv)
	private TextView orderPriceText;
	
	
	@ViewInject(R.id.zhongyaotishi_layout)
	private LinearLayout tipsLayout;
	@ViewInject(R.id.zhongyaotiaokuan_layout)
	private LinearLayout termsLayout;
	@ViewInject(R.id.hotelorderconfig_tour_layout)
	private LinearLayout tourLayout;
	@ViewInject(R.id.scenichotel_order_config_layout)
	private LinearLayout orderConfigLayout;
	@ViewInject(R.id.bottom_layout)
	private LinearLayout bottomLayout;
	@ViewInject(R.id.imageLine)
	private ImageView lineImage;
	/**
	 * Built in initViews. handleBack checks it for null because onCreate returns before initViews
	 * when no order data was passed.
	 */
	Dialog cancelDialog;

	private LayoutInflater inflater;
	private HotelInfo orderData;
	private String agreementUrl;
	/**
	 * Copied from orderLine.orderId in fillOrderData and read by PayClickListener. It stays 0 when
	 * orderLine is null.
	 */
	long orderId;
	private String firstItemName;
	/**
	 * The raw totalPrice long as a string, not the formatted display price; it is handed to
	 * payment as is.
	 */
	String totalPrice;
	@ViewInject(R.id.hotelorder_back_layout)
	private RelativeLayout backLayout;

	/**
	 * Starts the screen without an agreement URL, so tapping the terms phrase only shows the
	 * no-agreement toast.
	 */
	public static void launch(Context context, HotelInfo hotelInfo) {
		Intent intent = new Intent(context, ScenicHotelOrderConfig.class);
		intent.putExtra("data", hotelInfo);
		context.startActivity(intent);
	}
	/**
	 * agreement_url goes into the "agreementUrl" extra that onCreate reads.
	 */
	public static void launchWithAgreement(Context context, HotelInfo hotelInfo, String agreement_url) {
		Intent intent = new Intent(context, ScenicHotelOrderConfig.class);
		intent.putExtra("data", hotelInfo);
		intent.putExtra("agreementUrl", agreement_url);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hasTitleBar = false;
		setContentView(R.layout.activity_scenichotelsetorderconfig);
		agreementUrl = getIntent().getStringExtra("agreementUrl");
		orderData = (HotelInfo) getIntent().getSerializableExtra("data");
		// Without data, only the toast is shown. Views are not injected and the dialog is never
		// built, so handleBack then simply finishes.
		if (orderData == null) {
			ToastUtil.show(this, R.string.error_params);
			return;
		}
		// Must run before initViews and fillOrderData, because both touch injected
		// views.
		ViewUtils.inject(this);
		initViews();
		fillOrderData();
	}

	private void initViews() {
		inflater = LayoutInflater.from(this);
		// The listeners are passed in the same order as the cancel and pay labels:
		// DismissFinishListener first, then DismissListener.
		cancelDialog = DialogUtils.createMessageDialog(this, "提示",
				getString(R.string.dlg_msg_cancel_pay_for_order), getString(R.string.dlg_btn_label_cancel),
				getString(R.string.dlg_btn_label_payfor), new DismissFinishListener(this),
				new DismissListener(this));
		cancelDialog.setCanceledOnTouchOutside(true);
		titleText.setText("订单确认");
		setupClickableTexts();
		setListeners();
	}

	private void setListeners() {
		orderConfigButton.setOnClickListener(new PayClickListener(this));
		backLayout.setOnClickListener(new CancelDialogToggleListener(this));
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to handleBack instead of the default handling. super.onKeyDown is not
		// called for any key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return false;
	}

	/**
	 * Before a successful payment, back hides the dialog if it is showing and shows it otherwise.
	 * After payment, or when the dialog was never built, back finishes the activity.
	 */
	final void handleBack() {
		if (!paymentDone && cancelDialog != null) {
			if (cancelDialog.isShowing()) {
				cancelDialog.dismiss();
			} else {
				cancelDialog.show();
			}
		} else {
			finish();
		}
	}

	/**
	 * Set only in onActivityResult on a success code. From then on, back leaves the screen
	 * directly.
	 */
	protected boolean paymentDone = false;

	private void fillOrderData() {
		// Each field below is filled only when its source value is present, so missing data leaves
		// the layout's default text.
		if (orderData == null || orderData.orderDetails == null) {
			return;
		}
		if (orderData.orderDetails.startTime > 0) {
			startTimeText
					.setText(DateUtils.formatMillis(orderData.orderDetails.startTime,
							"yyyy-MM-dd"));
		}
		// The first item's title, if any, becomes both the content line and firstItemName.
		if ((orderData.orderDetails.items != null && orderData.orderDetails.items.size() != 0)
				&& !TextUtils.isEmpty(orderData.orderDetails.items.get(0).title)) {
			contentText.setText(orderData.orderDetails.items.get(0).title);
			firstItemName = orderData.orderDetails.items.get(0).title;
		}
		if (orderData.orderDetails.orderLine != null) {
			if (orderData.orderDetails.orderLine.orderId > 0) {
				// An orderId of 0 or less is not displayed, but it is still copied into orderId
				// below.
				tradeNumText.setText(orderData.orderDetails.orderLine.orderId + "");
			}
			if (orderData.orderDetails.orderLine.createTime > 0) {
				createTimeText.setText(DateUtils
						.formatMillis(orderData.orderDetails.orderLine.createTime,
								"yyyy-MM-dd HH:mm"));
			}
			if (!TextUtils.isEmpty(orderData.orderDetails.orderLine.seller)) {
				sellerText.setText(orderData.orderDetails.orderLine.seller);
			}
			orderId = orderData.orderDetails.orderLine.orderId;
		}
		if (!TextUtils.isEmpty(orderData.orderDetails.remark)) {
			remarkText.setText(orderData.orderDetails.remark);
		}
		if (orderData.orderDetails.contact != null) {
			if (!TextUtils.isEmpty(orderData.orderDetails.contact.name)) {
				linkmanNameText.setText(orderData.orderDetails.contact.name);
			}
			if (!TextUtils.isEmpty(orderData.orderDetails.contact.phone)) {
				linkmanTelText.setText(orderData.orderDetails.contact.phone);
			}
		}
		if (!TextUtils.isEmpty(orderData.orderDetails.email)) {
			emailText.setText(orderData.orderDetails.email);
		}
		if (orderData.orderDetails.tourists != null && orderData.orderDetails.tourists.size() != 0) {
			// One inflated row per tourist is appended to the container, so each call adds a full
			// new set of rows.
			for (int i = 0; i < orderData.orderDetails.tourists.size(); i++) {
				View tourLayout = inflater.inflate(
						R.layout.hotelorerconfig_tour_item_layout, null);
				TextView tourName = (TextView) tourLayout
						.findViewById(R.id.order_addtourist_layout_name);
				TextView tourCode = (TextView) tourLayout
						.findViewById(R.id.order_addtourist_layout_code);
				if (!TextUtils.isEmpty(orderData.orderDetails.tourists.get(i).name)) {
					tourName.setText(orderData.orderDetails.tourists.get(i).name);
				}
				if (!TextUtils.isEmpty(orderData.orderDetails.tourists.get(i).idCard)) {
					tourCode.setText(orderData.orderDetails.tourists.get(i).idCard);
				}
				// this.tourLayout is the injected container. Inside the loop, the local tourLayout
				// shadows it.
				this.tourLayout.addView(tourLayout);
			}
		}
		// The same orderDetails.totalPrice is formatted for the bottom bar and kept raw as the
		// payment string.
		long total = orderData.orderDetails.totalPrice;
		totalPrice = orderData.orderDetails.totalPrice + "";
		bottomPriceText.setText(StringUtils.formatPrice(total));
		// 添加数据
		if (orderData.orderDetails.items != null && orderData.orderDetails.items.size() != 0) {
			for (int i = 0; i < orderData.orderDetails.items.size(); i++) {
				View orderitem = inflater.inflate(
						R.layout.scenichotelset_order_config_item_layout, null);
				TextView titletv = (TextView) orderitem.findViewById(R.id.title);
				TextView pricetv = (TextView) orderitem
						.findViewById(R.id.price_title);
				// Rows with an empty sku keep the layout's default title.
				if(!TextUtils.isEmpty(orderData.orderDetails.items.get(i).sku)){
					titletv.setText(orderData.orderDetails.items.get(i).sku);
				}

				// Shows the formatted unit price, " x " and the count. For example, price 5000 and
				// count 2 give formatPrice(5000) + " x 2". Each item needs a non-null orderLine.
				pricetv.setText(StringUtils
						.formatPrice(orderData.orderDetails.items.get(i).price)
						+ " x "
						+ orderData.orderDetails.items.get(i).orderLine.count);
				orderConfigLayout.addView(orderitem);
			}
		}

		// Skipped when orderDetails.orderLine is null. Order price and payable price both show
		// the line total, while the bottom bar shows orderDetails.totalPrice.
		if (orderData.orderDetails.orderLine != null) {
			long orderPriceAmount=orderData.orderDetails.orderLine.totalPrice;
			orderPriceText.setText(StringUtils.formatPrice(orderPriceAmount));
			payPriceText.setText(StringUtils.formatPrice(orderPriceAmount));
		}
	}

	private void setupClickableTexts() {
		// The 30-minute phrase is the only span in the warning. Its click does nothing, so the
		// span only recolours the phrase.
		String minutesTip = "30分钟";
		SpannableString spanString = new SpannableString(minutesTip);
		spanString.setSpan(new TimeLimitSpan(minutesTip, this), 0, minutesTip.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		warnText.setText("请在");
		warnText.append(spanString);
		warnText.append("内完成付款，逾期订单将自动取消!");
		// LinkMovementMethod is what sends taps on a ClickableSpan to its onClick.
		warnText.setMovementMethod(LinkMovementMethod.getInstance());

		String preOrderNotes = "预订须知";
		String importantTip = "重要条款";
		SpannableString preNotes = new SpannableString(preOrderNotes);
		SpannableString importantTate = new SpannableString(importantTip);
		preNotes.setSpan(new NoticeSpan(preOrderNotes, this), 0, preOrderNotes.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		importantTate.setSpan(new AgreementSpan(importantTip, this), 0, importantTip.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		// The notice ends with the terms phrase, whose AgreementSpan opens the agreement when
		// tapped.
		noticeText.setText("下一步表示已阅读并同意预订须知和");
		noticeText.append(importantTate);
		noticeText.setMovementMethod(LinkMovementMethod.getInstance());

	}

	private void openAgreement() {
		// The URL is passed through ImageUtil.toImageUrl and opened in a web view titled with the
		// terms phrase. With no URL, a toast is shown instead.
		if (!StringUtils.isEmpty(agreementUrl)) {
			NavigationHelper.openWebViewWithFlag(this, "重要条款",
					ImageUtil.toImageUrl(agreementUrl), true);
		} else {
			ToastUtil.show(this,
					getString(R.string.toast_no_agreenment_url));
		}
	}

	/**
	 * Colours its phrase with the main colour; its click does nothing.
	 */
	class NoticeSpan extends ClickableSpan {
		String text;
		Context context;

		public NoticeSpan(String text, Context context) {
			this.text = text;
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Only the colour is set. super.updateDrawState is not called, so the default link
			// underline is not applied.
			ds.setColor(getResources().getColor(R.color.main));
		}

		@Override
		public void onClick(View widget) {
		}
	}

	/**
	 * Colours the terms phrase and opens the agreement through openAgreement when clicked.
	 */
	class AgreementSpan extends ClickableSpan {
		String text;
		Context context;

		public AgreementSpan(String text, Context context) {
			this.text = text;
			this.context = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.main));
		}

		@Override
		public void onClick(View widget) {
			openAgreement();
		}
	}

	/**
	 * Colours the payment time-limit phrase; its click does nothing.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 18, the code PayClickListener uses, is handled.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 18:
				if (data != null) {
					String retCode = data.getStringExtra("data");
					if (TextUtils.isEmpty(retCode)) {
						return;
					} else {
						// "9000" and "8000" both switch the screen to detail mode. The title
						// changes, paymentDone is set, and the terms, tips, bottom pay bar and
						// divider line are hidden. Any other code leaves the screen unchanged.
						if (retCode.equals("9000") || retCode.equals("8000")) {
							titleText.setText(getString(R.string.label_title_order_detail));
							paymentDone = true;
							termsLayout.setVisibility(View.GONE);
							tipsLayout.setVisibility(View.GONE);
							bottomLayout.setVisibility(View.GONE);
							lineImage.setVisibility(View.GONE);
						}
					}
				}
				break;
			default:
				break;
			}
		}

	}
}
