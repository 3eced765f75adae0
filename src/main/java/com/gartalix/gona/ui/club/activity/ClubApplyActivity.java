/*
 * Lets a user sign up for a club activity by turning the activity's price options into an order
 * and handing it to payment. onCreate reads the ActivityDetail extra and asks HotelApi for the
 * order context, and the reply comes back through onMessageReceived to bindOrderDetail.
 * bindOrderDetail builds one counter row per price option and keeps a matching OrderLine in
 * priceItems. refreshTotalPrice sums those lines and also updates totalNum, which submitOrder
 * checks before it posts the order. The create result opens the pay screen, and onActivityResult
 * handles both the chosen contact and the payment outcome.
 */
package com.gartalix.gona.ui.club.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ClickGuard;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.net.data.club.ActivityDetail;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.json.model.HotelOrderInfo;
import com.gartalix.gona.json.model.OrderLine;
import com.gartalix.gona.json.model.PropertyValue;
import com.gartalix.gona.json.model.SkuItem;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.hotel.api.HotelApi;
import com.gartalix.gona.ui.tab.homepage.order.BaseOrderInfoActivtiy;
import com.gartalix.gona.view.NumberChoose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 活动报名
 */

public class ClubApplyActivity extends BaseOrderInfoActivtiy {

    /**
     * Arrives through start under the "data" extra. It supplies itemId, id, title, start time and
     * location, and must be present before loadPriceList and submitOrder run.
     */
    private ActivityDetail activity;
    @ViewInject(R.id.club_apply_title_text)
    private TextView titleText; //标题
    @ViewInject(R.id.club_apply_title_time)
    private TextView timeText;//活动时间
    @ViewInject(R.id.club_apply_title_address)
    private TextView addressText;//位置
    @ViewInject(R.id.club_apply_title_img)
    private ImageView titleImage;

    @ViewInject(R.id.club_apply_add_price_info_layout)
    private LinearLayout priceInfoLayout;

    @ViewInject(R.id.club_apply_choose_contact_layout)
    private TextView contactText;//联系人

    @ViewInject(R.id.club_apply_bottom_total_price)
    private TextView totalPriceText;//总价格

    /**
     * Carries both network calls, the order-context load and the order creation. Their replies
     * come back as messages to onMessageReceived, not as return values.
     */
    private HotelApi orderManager;

    /**
     * These request codes tell the contact picker result apart from the pay screen result in
     * onActivityResult.
     */
    private static final int REQUEST_CONTACT = 4097;
    private static final int REQUEST_PAY = 4098;
    /**
     * Stays -1 until a created order passes the checks in handleCreateOrderResult. The pay result
     * opens order details only when this value is positive.
     */
    private long orderId = -1L;

    /**
     * calculateTotal recomputes this as the sum of every line's count. submitOrder refuses to go
     * on while it is zero or less and sends it as buyAmount.
     */
    private int totalNum = 0;   //报名人数

    //bottom apply order layout
    @ViewInject(R.id.unsubscribe_info) private TextView unsubscribeInfo;
    @ViewInject(R.id.ll_sku_parent) private LinearLayout skuParent;
    /**
     * Holds one OrderLine per displayed row, in row order. Each counter row edits the same object,
     * so the counts here drive both the total price and the lines that are sent.
     */
    private List<OrderLine> priceItems;
    /**
     * Kept so that submitOrder can read skuEnabled and itemType from itemInfo.
     */
    private HotelOrderInfo orderDetail;
    @ViewInject(R.id.et_other_request) private EditText otherRequestEdit;
    /**
     * Stored only after the created order passes every shape check.
     */
    private HotelInfo createOrderResult;

    @Override
    public void onMessageReceived(Message msg) {
        // Messages come in success and failure pairs. A success carries the object in obj, and a
        // failure carries an error code in arg1 that StringUtils turns into the toast text.
        switch (msg.what){


            case 393220:
                bindOrderDetail((HotelOrderInfo)msg.obj);
                break;
            case 393221:
                ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
                break;


            case 393218:
                handleCreateOrderResult((HotelInfo)msg.obj);
                break;
            case 393219:
                ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
                break;
        }
    }

    /**
     * A null reply is ignored. Otherwise the header image is set, falling back to the default
     * drawable when picUrl is empty, and the price rows are built. The activity's location, start
     * time and title fill the remaining header texts.
     */
    private void bindOrderDetail(HotelOrderInfo info) {
        if (info==null) {
           return;
        }
        this.orderDetail = info;

        if (info.itemInfo != null) {
            if(!StringUtils.isEmpty(info.itemInfo.picUrl)){
                titleImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(titleImage, ImageUtil.getImageUrl(info.itemInfo.picUrl),R.drawable.icon_default_150_150,R.drawable.icon_default_150_150,R.drawable.icon_default_150_150, ImageScaleType.EXACTLY,-1,-1,-1);
            }else{
                titleImage.setVisibility(View.VISIBLE);
                titleImage.setImageResource(R.drawable.icon_default_150_150);
            }

            // Each SKU gets its own row and its own OrderLine at the same index. For example,
            // three SKUs give three rows and three lines, and only index 0 can start at a count of
            // one.
            if (info.itemInfo.skuList!=null&&info.itemInfo.skuList.size()>0) {
                List<SkuItem> itemList = info.itemInfo.skuList;
                priceItems = new ArrayList<OrderLine>(itemList.size());
                for (int i=0; i<itemList.size(); i++) {
                    SkuItem item = itemList.get(i);
                    OrderLine line = new OrderLine();
                    line.skuId = item.id;
                    line.price = item.price;
                    priceItems.add(line);

                    View itemView = getLayoutInflater().inflate(R.layout.add_price_info_layout, null, false);
                    bindPriceItem(i, itemView, item, line);
                    skuParent.addView(itemView);
                }

            }else{

                // Without SKUs, a single synthetic SKU is built from the item itself. VIP users
                // get memberPrice and others get price, the stock limit comes from the item, and
                // the default title string names the row.
                priceItems = new ArrayList<OrderLine>(1);

                View itemView = getLayoutInflater().inflate(R.layout.add_price_info_layout, null, false);

                SkuItem item = new SkuItem();
                if (AppPrefs.isVip(this)) {
                    item.price  = info.itemInfo.memberPrice;
                }else{
                    item.price  = info.itemInfo.price;
                }
                item.stockNum = info.itemInfo.stockNum;
                item.title = getString(R.string.label_default_active_sku_tilte);
                OrderLine line = new OrderLine();
                line.skuId = item.id;
                line.price = item.price;
                priceItems.add(line);

                bindPriceItem(0, itemView, item, line);

                skuParent.addView(itemView);
            }
        }


        if (activity !=null) {

            if (activity.location!=null && !StringUtils.isEmpty(activity.location.address)) {
                // The address is shown only when a location with a non-empty address exists,
                // formatted into the localized template.
                String addr = String.format(ClubApplyActivity.this.getString(R.string.label_tv_act_location), activity.location.address);
                addressText.setText(addr);
            }

            //时间
            String timeStr = String.format(ClubApplyActivity.this.getString(R.string.label_tv_act_date), DateUtils.formatMillis(activity.startTime, "yyyy-MM-dd HH:mm:ss"));
            timeText.setText(timeStr);

            if (!StringUtils.isEmpty(activity.title)) {
                titleText.setText(activity.title);
            }
        }
    }

    /**
     * Fills one row and sets its OrderLine's starting count. The listener receives the same
     * OrderLine, so the counter changes the line that priceItems holds.
     */
    private void bindPriceItem(int position, View layout, SkuItem item, OrderLine orderRequest) {

        TextView    skuName = (TextView) layout.findViewById(R.id.tv_sku_name);
        TextView adultPrice = (TextView) layout.findViewById(R.id.club_apply_price_adult);
        NumberChoose adultNum   = (NumberChoose) layout.findViewById(R.id.club_apply_num_choose_adult);
        List<PropertyValue> ilist = item.skuPvPairs;

        if (ilist!=null&&ilist.size()>0) {

            // Every TEXT property overwrites the name, so the last one in the list is the one
            // shown.
            for (PropertyValue p : ilist) {
                if ("TEXT".equals(p.propertyType)) {
                    skuName.setText(p.valueText);
                }
            }

        } else {
            skuName.setText(R.string.label_item_no_sku_default_name);
        }

        // only the first sku gets a default count of one, when it is in stock
        if (position ==0) {
            if (item.stockNum == 0) {
                orderRequest.count = 0;
            }else{
                orderRequest.count = 1;
            }
        }else{
            orderRequest.count = 0;
        }

        // The counter's starting value matches the count set above, so the display and priceItems
        // agree from the start.
        if (item.stockNum>0) {
            if (position ==0) {
                adultNum.setRange(item.stockNum, 0, orderRequest.count);
            }else{
                adultNum.setRange(item.stockNum, 0, 0);
            }
        }else{
            adultNum.setRange(item.stockNum, 0, 0);
        }

        // Runs after each row is bound, so once the last row is bound the total covers all the
        // default counts. For example, a first row priced 5000 and in stock gives 5000.
        refreshTotalPrice();

        String price = StringUtils.formatPrice(item.price);
        adultPrice.setText(price);
        adultNum.setNumberChooseListener(new ClubApplyNumberListener(this, orderRequest));
    }//end fun


    final void refreshTotalPrice() {
        long price = calculateTotal();
        String total = StringUtils.formatPrice(price);
        totalPriceText.setText(total);
    }

    /**
     * Resets and refills totalNum as a side effect while it sums price × count over all lines. For
     * example, lines (3000, 2) and (1500, 1) return 7500 and leave totalNum at 3.
     */
    private long calculateTotal(){
        totalNum = 0;
        long price = 0;
        Iterator<OrderLine> iterator = priceItems.iterator();
        while(iterator.hasNext()){
            OrderLine pri = iterator.next();
            totalNum = totalNum + pri.count;
            price =  price +  pri.price * pri.count;
        }
        return price;
    }


    /**
     * A null result, an unsuccessful one, or one with a malformed value all show the same failure
     * toast. A valid result needs a main order with a positive id and at least one sub-order whose
     * first orderCode is non-empty.
     */
    private void handleCreateOrderResult(HotelInfo info) {
        if (info == null) {
            ToastUtil.show(this, R.string.toast_create_order_failed);
            return;
        }

        if (info.success) {

              if (info.value == null
                      ||info.value.mainOrder == null
                      || info.value.mainOrder.id <= 0
                      || info.value.subOrders == null
                      || info.value.subOrders.size() == 0
                      || StringUtils.isEmpty(info.value.subOrders.get(0).orderCode)) {
                  ToastUtil.show(this, R.string.toast_create_order_failed);
                  return;
              }
            this.createOrderResult = info;
            orderId = info.value.mainOrder.id;
            // The fee is passed as a string, and the pay screen's answer comes back under
            // REQUEST_PAY.
            NavigationHelper.openPay(this, info.value.mainOrder.id, "" + info.value.mainOrder.totalFee, REQUEST_PAY);
        }else {
            ToastUtil.show(this, R.string.toast_create_order_failed);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView and ViewUtils.inject must run before initViews, which uses the injected
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_apply_layout);
        ViewUtils.inject(this);

        this.activity = (ActivityDetail)getIntent().getSerializableExtra("data");
        // loadingHelper comes from the base class, and HotelApi reports back to this activity
        // through onMessageReceived.
        orderManager = new HotelApi(this, loadingHelper);
        setTitle(getString(R.string.label_title_order));
        initViews();

        loadPriceList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker keeps the previous
        // contact and a cancelled payment leaves the screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case REQUEST_CONTACT:
                    ContactInfo info = (ContactInfo) data.getSerializableExtra("data");
                    setContact(info);
                    break;
                case REQUEST_PAY:
                    if (data == null) {
                        break;
                    }
                    String result = data.getStringExtra("data");
                    if (result == null) {
                        break;
                    }
                    // Only these two result strings count as a completed payment. Any other string
                    // leaves the user on this screen.
                    if ("9000".equals(result) || "8000".equals(result)) {
                        canFinish = true;
                        if (orderId > 0) {
                            NavigationHelper.openOrderDetails(this, 4, orderId);
                            // The order details screen is opened first, and then this screen
                            // closes so that back does not return to a paid form.
                            finish();
                        }else{
                            ToastUtil.show(this, getString(R.string.toast_no_order_id));
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Requests the order context for the activity's item. bindOrderDetail handles the reply.
     */
    private void loadPriceList(){
        orderManager.loadCreateOrderContext(activity.itemId);
    }

    /**
     * The ActivityDetail is sent as a serializable extra under "data", which is the key onCreate
     * reads back.
     */
    public static void start(Context context, ActivityDetail activity){
        Intent intent = new Intent(context, ClubApplyActivity.class);
        intent.putExtra("data", activity);
        context.startActivity(intent);
    }

    private void initViews(){
        contactText.setOnClickListener(new ClubApplyClickListener(this));

        // Shows a zero total until the price rows arrive and recompute it.
        totalPriceText.setText(StringUtils.formatPrice(0L));

    }

    /**
     * Both ids are bound here, but only the apply button has a case in the switch.
     */
    @OnClick({R.id.club_apply_add_layout, R.id.club_apply_apply})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.club_apply_apply:
                submitOrder();
                break;
        }
    }

    /**
     * The checks run in order: double-click guard, login, count and contact. Each failure stops
     * with a toast or opens the login screen before anything is posted.
     */
    private void submitOrder() {

        if (ClickGuard.isFastDoubleClick()) {
            return;
        }

        if (!AppPrefs.isLoggedIn(ClubApplyActivity.this)) {
            NavigationHelper.openLoginForResult(ClubApplyActivity.this);
            return;
        }

        if (totalNum <= 0) {
            ToastUtil.show(this, R.string.toast_order_check_no_amount);
            return;
        }

        if (contact == null || contact.id <= 0) {
            ToastUtil.show(this, getString(R.string.toast_order_check_no_contact));
            return;
        }

        CommentRequest order = new CommentRequest();

        String otherRequest = otherRequestEdit.getText().toString().trim();

        // With SKUs enabled, only lines with a nonzero count are sent. For example, counts [2, 0,
        // 1] send two lines. Without SKUs, hasSku is false and only buyAmount carries the
        // quantity.
        if (orderDetail != null && orderDetail.itemInfo.skuEnabled) {
            if (priceItems != null && priceItems.size()>0) {
                List<OrderLine> lines = new ArrayList<OrderLine>();//it may choose some of these price items, so filter them
                for (OrderLine line : priceItems) {
                    if (line.count != 0) {
                        lines.add(line);
                    }
                }
                order.orderLines = lines;
                order.hasSku = true;
            }
        }else{
            order.hasSku = false;
        }

        if (!StringUtils.isEmpty(otherRequest)) {
            order.remark = otherRequest;
        }

        order.skipPay = false;

        order.itemId = activity.itemId;
        order.buyAmount = totalNum;
        order.activityId = activity.id;
        order.contactId = contact.id; //just use contact id
        order.itemType = orderDetail.itemInfo.itemType;
        // The reply arrives as a message and is handled by handleCreateOrderResult.
        orderManager.createOrder(order);

        // Records a submit event with the activity's item id, title and the user id.
        Map<String,String> data=new HashMap<String,String>();
        data.put("type","俱乐部活动");
        data.put("pid",String.valueOf(activity.itemId));
        data.put("name",activity.title);
        data.put("uid",String.valueOf(AppPrefs.getUserId(this)));
        Analytics.onEvent(this, "Submit_Order",  data);
    }


    /**
     * Set only through setContact from the picker result. submitOrder requires it to be non-null
     * with a positive id.
     */
    private ContactInfo contact;
    /**
     * Opens the person list, whose result comes back under REQUEST_CONTACT.
     */
    final void openContactPicker() {
    	NavigationHelper.openPersonList(this, REQUEST_CONTACT);
    }

    /**
     * A null contact is ignored. The text is rebuilt as "name phone", leaving out each part that
     * is empty.
     */
    private void setContact(ContactInfo info){
        if (info == null) {
            return;
        }
        contactText.setText("");
        this.contact = info;
        if (!StringUtils.isEmpty(info.name)) {
            contactText.append(info.name);
            contactText.append(" ");
        }
        if (!StringUtils.isEmpty(info.phone)) {
            contactText.append(info.phone);
        }
    }


}
