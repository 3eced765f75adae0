/*
 * Collects a scenic-spot ticket order and submits it. initData reads the product id from the
 * "type" extra and asks ScenicOrderApi for the order context; the results come back as messages to
 * onMessageReceived, where bindDetail sets the price, stock and ticket count. The contact, tourist
 * and date pickers report back through onActivityResult, which fills contactId, touristIds,
 * visitDate and selectedDate. validateOrder checks those fields and only then calls submitOrder.
 * The submit result reaches handleSubmitResult, which opens the confirmation page on success.
 */
package com.gartalix.gona.ui.scenic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.json.model.HotelOrderInfo;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.model.net.user.contact.TouristList;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.scenic.order.ScenicOrderApi;
import com.gartalix.gona.ui.scenic.order.ScenicOrderHelper;
import com.gartalix.gona.ui.tab.homepage.order.BaseOrderInfoActivtiy;
import com.gartalix.gona.view.NumberChoose;

import java.util.HashMap;
import java.util.Map;

/**
 * 景区订单填写页面
 */
public class ScenicOrderActivity extends BaseOrderInfoActivtiy {

	@ViewInject(R.id.scenicorder_addlinkman_layout)
	private LinearLayout addLinkmanLayout;// 添加联系人
	@ViewInject(R.id.scenicorder_addtours_layout)
	private LinearLayout addToursLayout;// 添加游客
	@ViewInject(R.id.scenicorder_selectdata_layout)
	private LinearLayout selectDateLayout;// 选择日期
	@ViewInject(R.id.scenicorder_adultsubtract_btn)
	private Button adultSubtractButton;// 成人票-
	@ViewInject(R.id.scenicorder_adultadd_btn)
	private Button adultAddButton;// 成人票+
	@ViewInject(R.id.scenicorder_adulttickets_tv)
	TextView adultTicketsText;// 成人票张数
	@ViewInject(R.id.scenicorder_childsubtract_btn)
	private Button childSubtractButton;// 儿童票-
	@ViewInject(R.id.scenicorder_childadd_btn)
	private Button childAddButton;// 儿童票+
	@ViewInject(R.id.scenicorder_childtickets_tv)
	TextView childTicketsText;// 儿童票张数
	@ViewInject(R.id.order_config_btn)
	private Button submitButton;// 预订
	@ViewInject(R.id.price_title_tv)
	private TextView priceTitle;
	@ViewInject(R.id.price_price_tv)
	private TextView priceText;
	@ViewInject(R.id.scenicorder_bottom_price_tv)
	TextView bottomPrice;
	@ViewInject(R.id.scenicorder_entertime_tv)
	private TextView enterTime;
	// 联系人信息布局
	@ViewInject(R.id.linkman_name)
	private TextView linkmanName;
	@ViewInject(R.id.linkman_tel)
	private TextView linkmanTel;
	// 添加的游客列表布局
	@ViewInject(R.id.scenicorder_tours_layout)
	private LinearLayout toursLayout;
	@ViewInject(R.id.scenicorder_tours_tv_layout)
	private RelativeLayout toursTvLayout;

	@ViewInject(R.id.scenic_othersrq_et)
	private EditText otherRequest;// 备注
	
	@ViewInject(R.id.ll_qupiaoren)
	private LinearLayout ticketPersonLayout;
	@ViewInject(R.id.nc_num_select)
	private NumberChoose numberChoose;
	private ScenicOrderApi presenter;
	private HotelOrderInfo orderDetail;
	private LayoutInflater inflater;

	/**
	 * Product id from the "type" extra, 0 if absent; it is sent as itemId and reported in
	 * analytics.
	 */
	private long productType;

	/**
	 * -1 means no contact has been chosen yet, and validateLinkPerson rejects that value.
	 */
	private long contactId = -1;
	private String remark;
	/**
	 * Null until a tourist result arrives and reset to null by an empty one; validateTraverlers
	 * rejects both null and length 0.
	 */
	public long[] touristIds;

	/**
	 * Set only from the date picker result, and validateEnterDate treats 0 or less as unpicked.
	 * visitDate also takes the server date in bindDetail, so visitDate alone can't tell whether
	 * the user picked a date.
	 */
	private long selectedDate = 0;
	long visitDate;

	/**
	 * Per-ticket price as passed to StringUtils.formatPrice: the member price for VIP users,
	 * otherwise the regular price.
	 */
	long unitPrice;
	int ticketCount = 0, childCount = 0;
	/**
	 * Copied from the product in bindDetail; 0 or less makes validateTwantityAvailable refuse the
	 * order.
	 */
	int stock = 0;

	TouristList touristData;
	HotelOrderInfo orderInfo;

	public static void start(Context context, long id) {
		Intent intent = new Intent(context, ScenicOrderActivity.class);
		intent.putExtra("type", id);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scenicorder);
		ViewUtils.inject(this);
		initData();
	}

	private void initData() {
		productType = getIntent().getLongExtra("type", 0);
		// The presenter reports back through messages handled in onMessageReceived.
		presenter = new ScenicOrderApi(this, loadingHelper);
		inflater = LayoutInflater.from(this);
		setTitle("订单填写");
		adultTicketsText.setText(ticketCount + "");
		setListeners();
		// Asynchronous, so until the detail message arrives orderDetail stays null and ticketCount
		// stays 0.
		presenter.loadCreateOrderContext(productType);
	}

	private void setListeners() {
		submitButton.setOnClickListener(new OrderLoginClickListener(this));
		addLinkmanLayout.setOnClickListener(new OrderShareClickListener(this));
		addToursLayout.setOnClickListener(new VisitorSelectClickListener(this));
		selectDateLayout.setOnClickListener(new OrderSubmitClickListener(this));

		adultSubtractButton.setOnClickListener(new QuantityClickListener(this));
		adultAddButton.setOnClickListener(new QuantityIncreaseListener(this));
		childSubtractButton
				.setOnClickListener(new QuantityDecreaseListener(this));
		childAddButton.setOnClickListener(new CountIncreaseListener(this));
		numberChoose.setNumberChooseListener(new QuantityChooseListener(this));

	}

	/**
	 * Error cases show the message derived from the error code in arg1. Any other code is ignored.
	 */
	@Override
	public void onMessageReceived(Message m) {
		super.onMessageReceived(m);
		switch (m.what) {
		case 131093:// 详情加载成功
			// m.obj carries the loaded order context; bindDetail ignores it when it or its product
			// is null.
			orderDetail = (HotelOrderInfo) m.obj;
			bindDetail(orderDetail);
			break;
		case 131094:// 详情加载失败
			ToastUtil.show(this, StringUtils.getErrorMessage(this, m.arg1));
			break;

		case 393218:// 提交订单成功
			handleSubmitResult((HotelInfo) m.obj);
			break;
		case 393219:// 提交订单失败
			ToastUtil.show(this, StringUtils.getErrorMessage(this, m.arg1));
			break;
		}
	}

	private void handleSubmitResult(HotelInfo order) {
		// Set before the result is checked, so it also happens for a null or failed order.
		canFinish = true;
		if (order == null) {
			ToastUtil.show(this, "提交订单失败");
		} else {
			// Only a true success flag opens the confirmation page. This page then finishes, so
			// back does not return to the filled form.
			if (order.success) {
				NavigationHelper.openScenicOrderConfig(this, order);
				finish();
			} else {
				ToastUtil.show(this, "提交订单失败");
			}
		}
	}

	private void bindDetail(HotelOrderInfo order) {
		if (order != null && order.product != null) {
			orderInfo = order;
			if(AppPrefs.isVip(this)){
				unitPrice = order.product.memberPrice;
			}else{
				unitPrice = order.product.price;
			}
			stock = order.product.stock;
			// With stock the count starts at one, e.g. stock 5 gives ticketCount 1 and setRange(5,
			// 1, 1); with no stock everything is pinned at 0 by setRange(0, 0, 0).
			if (stock > 0) {
				ticketCount = 1;
				adultTicketsText.setText(ticketCount + "");
				numberChoose.setRange(stock, 1, 1);
			} else {
				ticketCount = 0;
				adultTicketsText.setText(ticketCount + "");
				numberChoose.setRange(0, 0, 0);
			}
			enterTime.setText("请选择入园时间");
			// The server date fills visitDate, but selectedDate stays 0, so the user must still
			// pick a date before validation passes.
			visitDate = order.date;
			ScenicOrderHelper.setTextOrEmpty(priceTitle, order.product.title);
		
			priceText.setText(StringUtils.formatPrice(unitPrice));
			// Total is count times unit price, e.g. 1 ticket at 8000 gives 8000 before formatting.
			bottomPrice.setText(StringUtils.formatPrice(ticketCount*unitPrice));
		}
	}

	final void validateOrder() {
		// The checks run in this order and stop at the first failure, so only one toast shows. The
		// remark is read only once all of them pass.
		if (this.validateEnterDate()
				&& this.validateTwantityAvailable(ticketCount)
				&& this.validateLinkPerson(contactId)
				&& this.validateTraverlers(touristIds)) {
			remark = otherRequest.getText().toString();
			this.submitOrder();
		}
	}

	private final boolean validateEnterDate() {
		if ((selectedDate) <= 0) {
			ToastUtil.show(this, "请选择入园时间");
			return false;
		}
		return true;
	}

	private boolean validateTwantityAvailable(final int ticketCount) {
		// Stock is checked before the count, so an out-of-stock product reports that rather than a
		// zero quantity.
		if (stock <= 0) {
			ToastUtil.show(this, "库存不足");
			return false;
		}
		if (ticketCount <= 0) {
			ToastUtil.show(this, "购买数量应大于0");
			return false;
		}
		return true;
	}

	private boolean validateLinkPerson(final long contactId) {
		if (contactId == -1) {
			ToastUtil.show(this, "请选择联系人");
			return false;
		}
		return true;
	}

	private boolean validateTraverlers(long[] touristIds2) {
		if (null == touristIds2 || 0 == touristIds2.length) {
			ToastUtil.show(this, "请添加游客");
			return false;
		}
		return true;
	}

	void submitOrder() {
		// Built from the fields set by bindDetail and the picker results; itemType is fixed to
		// "SPOTS".
		CommentRequest orderRequest = new CommentRequest();
		orderRequest.itemId = productType;
		orderRequest.buyAmount = ticketCount;
		
		orderRequest.contactId = contactId;
		orderRequest.touristIds = touristIds;
		orderRequest.itemType = "SPOTS";
		orderRequest.visitDate = visitDate;
		orderRequest.remark = remark;
		presenter.createOrder(orderRequest);

		// The analytics event is logged after the request is sent, and reading
		// orderDetail.product.title needs a detail with a product to have been bound.
		Map<String, String> para = new HashMap<String, String>();
		para.put("type", "景区");
		para.put("pid", String.valueOf(productType));
		para.put("name", orderDetail.product.title);
		para.put("uid", String.valueOf(AppPrefs.getUserId(this)));
		Analytics.onEvent(this, "Submit_Order", para);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as a cancelled picker, leaves every field as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 16:// 选择联系人
				ContactInfo linkman = (ContactInfo) data.getSerializableExtra("data");
				// A null contact clears the shown name and phone but keeps the earlier contactId.
				if (linkman != null) {
					// The contact block is made visible only here, once a contact is chosen.
					ticketPersonLayout.setVisibility(View.VISIBLE);
					contactId = linkman.id;
					linkmanName.setText(linkman.name);
					if (!TextUtils.isEmpty(linkman.phone)) {
						linkmanTel.setText(linkman.phone);
					} else {
						linkmanTel.setText("");
					}
				} else {
					linkmanName.setText("");
					linkmanTel.setText("");
				}

				break;
			case 17:// 选择游客
				// The tourist views are rebuilt on every result. touristIds is rebuilt for a
				// non-empty list, and an empty or null result clears both the views and the
				// earlier ids.
				touristData = (TouristList) data.getSerializableExtra("data");
				if (touristData != null) {
					if (touristData.tourists != null && touristData.tourists.size() != 0) {
						// Ids are stored in list order, with one inflated row per tourist; three
						// tourists give an array of length 3 and three rows.
						touristIds = new long[touristData.tourists.size()];
						toursLayout.removeAllViews();
						toursTvLayout.setVisibility(View.GONE);
						for (int i = 0; i < touristData.tourists.size(); i++) {
							touristIds[i] = touristData.tourists.get(i).id;
							View v = inflater.inflate(
									R.layout.addtourist_item_layout, null);
							TextView name = (TextView) v
									.findViewById(R.id.order_addtourist_layout_name);
							TextView code = (TextView) v
									.findViewById(R.id.order_addtourist_layout_code);
							name.setText(touristData.tourists.get(i).name);
							code.setText(touristData.tourists.get(i).idNumber);
							toursLayout.addView(v);
						}
					} else {
						touristIds = null;
						toursLayout.removeAllViews();
						toursTvLayout.setVisibility(View.GONE);
					}
				} else {
					touristIds = null;
					toursLayout.removeAllViews();
					toursTvLayout.setVisibility(View.GONE);
				}
				break;
			case 18:// 选择入园日期
				if (data != null) {
					// Both fields take the same picked milliseconds, or 0 when the extra is
					// missing, which validateEnterDate then rejects.
					visitDate = data
							.getLongExtra("select_date", 0);
					selectedDate = data
							.getLongExtra("select_date", 0);
					enterTime.setText(DateUtils.formatMillisPattern(visitDate,
							"yyyy-MM-dd"));
				}
				break;
			}
		}
	}

}
