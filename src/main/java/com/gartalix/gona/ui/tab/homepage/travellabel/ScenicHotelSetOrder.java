/*
 * Drives the order form for one line: it reads the line id and an optional start date from its
 * intent, asks TravelRequest for the order details, and handles the reply in onMessageReceived.
 * The reply's SKUs for the chosen day are grouped by the value of one selectable property, and
 * each group becomes a label. Picking a label rebuilds one row per SKU in that group. A priced row
 * and a room-count row are linked: choosing N people sets the room row to N/2 rounded up and
 * records the leftover beds. Contact, tourist and date choices come back through onActivityResult,
 * and validateAndSubmit checks them against the row counts before sending a CommentRequest.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.constants.EventConstants;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.json.model.HotelOrderInfo;
import com.gartalix.gona.json.model.OrderLine;
import com.gartalix.gona.json.model.SkuItem;
import com.gartalix.gona.json.model.sku.RoomGroup;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.model.net.user.contact.TouristList;
import com.gartalix.gona.tools.FormValidator;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.tab.homepage.order.BaseOrderInfoActivtiy;
import com.gartalix.gona.ui.travel.request.TravelRequest;
import com.gartalix.gona.ui.views.calendarpicker.DayInventory;
import com.gartalix.gona.view.LabelLayout;
import com.gartalix.gona.view.NumberChoose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description	:景点及酒店订单
 */
public class ScenicHotelSetOrder extends BaseOrderInfoActivtiy {
    @ViewInject(R.id.order_config_btn)
    private Button orderConfigButton;
    /**
     * 日期
     */
    @ViewInject(R.id.rl_select_date)
    private View selectDateLayout;

    /**
     * 成人人数减
     */
    @ViewInject(R.id.order_adultsub_btn)
    private Button adultSubButton;
    /**
     * 成人人数加
     */
    @ViewInject(R.id.order_adultadd_btn)
    private Button adultAddButton;
    /**
     * 成人数量填写框
     */
    @ViewInject(R.id.order_adult_tv)
    TextView adultCountText;

    /**
     * 儿童人数减
     */
    @ViewInject(R.id.order_childsub_btn)
    private Button childSubButton;
    /**
     * 儿童人数加
     */
    @ViewInject(R.id.order_childadd_btn)
    private Button childAddButton;
    /**
     * 儿童数量填写框
     */
    @ViewInject(R.id.order_child_tv)
    TextView childCountText;

    /**
     * 孩子人数减
     */
    @ViewInject(R.id.order_littlechildsub_btn)
    private Button littleChildSubButton;
    /**
     * 孩子加
     */
    @ViewInject(R.id.order_littlechildadd_btn)
    private Button littleChildAddButton;
    /**
     * 孩子数量填写框
     */
    @ViewInject(R.id.order_littlechild_tv)
    TextView littleChildCountText;

    /**
     * 家人人数减
     */
    @ViewInject(R.id.homejian_button)
    private Button homeSubButton;
    /**
     * 家人人数加
     */
    @ViewInject(R.id.homejia_button)
    private Button homeAddButton;
    /**
     * 家人数量填写框
     */
    @ViewInject(R.id.home_num_tv)
    TextView homeCountText;

    @ViewInject(R.id.order_selectlinkman_layout)
    private LinearLayout selectLinkmanLayout;
    /**
     * 游客信息布局
     */
    @ViewInject(R.id.order_addtourist_layout)
    private LinearLayout addTouristLayout;
    /**
     * 联系人
     */
    @ViewInject(R.id.scenichotel_linkman)
    private TextView linkmanNameText;
    /**
     * 联系电话
     */
    @ViewInject(R.id.scenichotel_tel)
    private TextView linkmanTelText;
    /**
     * 添加的游客信息tip布局
     */
    @ViewInject(R.id.scenicorder_tours_tv_layout)
    private RelativeLayout touristTipLayout;
    /**
     * 添加的游客信息布局
     */
    @ViewInject(R.id.scenicorder_tours_layout)
    private LinearLayout touristLayout;

    /**
     * 游客
     */
    TouristList touristData;
    /**
     * Inflates one order row per SKU and one row per chosen tourist.
     */
    private LayoutInflater inflater;
    /**
     * Built in initData with the inherited loadingHelper; its replies come back as messages to
     * onMessageReceived.
     */
    private TravelRequest orderPresenter;
    /**
     * 线路ID
     */
    private long lineId;
    /**
     * Latest order details from the presenter; fillDetail reads it again after a date change, and
     * submitOrder reads its detail for the analytics event.
     */
    HotelOrderInfo orderInfo;

    /**
     * 行程日期
     */
    long travelTime;
    /**
     * Day formatted as yyyy-MM-dd; fillDetail keeps only SKUs whose DATE property formats to
     * exactly this string, so while it is null no SKU matches.
     */
    private String dateText;
    /**
     * 行程日期
     */
    @ViewInject(R.id.hotelorder_starttime_tv)
    private TextView startTimeText;

    /**
     * 预约说明点击布局
     */
    @ViewInject(R.id.scenichotelorder_readmore_btn)
    private Button readMoreButton;
    /**
     * Holds the rows that showOrderItems inflates; it is emptied on every rebuild.
     */
    @ViewInject(R.id.order_layout)
    private LinearLayout orderLayout;
    private long selectedId;

    /**
     * 底部总金额
     */
    @ViewInject(R.id.order_bottom_price_tv)
    TextView bottomPriceText;
    /**
     * 邮箱
     */
    @ViewInject(R.id.order_linkman_email)
    private EditText emailEdit;
    /**
     * Read from emailEdit during validation and copied into the request.
     */
    private String email;
    /**
     * 备注
     */
    private String remark;
    /**
     * 其他要求
     */
    @ViewInject(R.id.otherRequirements_tv)
    private EditText otherRequirementsEdit;

    /**
     * One OrderLine per displayed row, in row order, so row index i, countList index i, priceList
     * index i and the NumberChoose tag i all refer to the same SKU.
     */
    List<OrderLine> orderItems;
    /**
     * 已经选择好数量的订单项
     **/
    private List<OrderLine> selectedOrderItems;
    /**
     * 联系人布局
     */
    @ViewInject(R.id.ll_linkman)
    private LinearLayout linkmanLayout;

    /**
     * 订单属性Id
     */

    private long priceAttrId;
    /**
     * 标签集合
     **/
    private List<RoomGroup> roomGroups;
    /**
     * Distinct values of the priceAttrId property among the SKUs for the chosen day, in first-seen
     * order; each value becomes one label and one RoomGroup at the same index.
     */
    private List<String> dateLabels;
    /**
     * 标签布局
     */
    @ViewInject(R.id.add_topic_popular_labels)
    private LabelLayout labelLayout;
    /**
     * 每个售卖属性数组集合
     **/
    private List<SkuItem> matchedRooms;
    /**
     * 附加字段Id
     */
    private long priceFieldId, roomCountFieldId;

    /**
     * 游客Id数组
     */

    public long[] touristIds;

    HashMap<String, DayInventory> calendarCache;
    /**
     * 计算订单总金额
     */
    long unitPrice;
    /**
     * 订单项对应单价的控件集合
     */
    List<TextView> priceViews;
    /**
     * 订单选择数量的控件集合
     */
    List<NumberChoose> numberChoosers;
    /**
     * 订单项的单价集合
     */
    List<Long> priceList;
    /**
     * 订单项的数量集合
     */
    List<Integer> countList;

    /**
     * Passes lineId and time as long extras. onCreate reads both back with 0 as the default, and a
     * time of 0 leaves dateText unset.
     */
    public static void start(Activity activity, long time, long lineId) {
        Intent intent = new Intent(activity, ScenicHotelSetOrder.class);
        intent.putExtra("lineId", lineId);
        intent.putExtra("time", time);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenichotelsetorser);
        lineId = getIntent().getLongExtra("lineId", 0L);
        travelTime = getIntent().getLongExtra("time", 0L);
        // Injection must come before initData, because initData writes to startTimeText and
        // attaches listeners to the injected views.
        ViewUtils.inject(this);
        initData();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    private void initData() {

        setTitle("订单填写");
        inflater = LayoutInflater.from(this);
        // The presenter is created before loadRatings is called, because its reply is dispatched
        // back through onMessageReceived.
        orderPresenter = new TravelRequest(this, loadingHelper);
        /**行程时间**/
        if (0 != travelTime) {
            // Uses the same pattern that fillDetail uses to compare SKU dates, so both strings
            // must keep the same format for matching to work.
            dateText = DateUtils.formatMillis(travelTime, "yyyy-MM-dd");
            startTimeText.setText(dateText);
        }
        bindClickListeners();
        // Starts the details load; nothing is drawn until the reply carrying HotelOrderInfo
        // reaches fillDetail.
        orderPresenter.loadRatings(lineId);

    }

    /**
     * Runs once from initData, after injection; every listener object receives this activity.
     */
    private void bindClickListeners() {

        orderConfigButton.setOnClickListener(new SubmitOrderListener(this));
        selectDateLayout.setOnClickListener(new CalendarClickListener(this));
        selectLinkmanLayout.setOnClickListener(new ContactSubmitClickListener(this));
        /**添加游客**/
        addTouristLayout.setOnClickListener(new VisitorSelectClickListener(this));

        adultSubButton.setOnClickListener(new DecrementFirstClickListener(this));
        adultAddButton.setOnClickListener(new IncrementFirstClickListener(this));

        childSubButton.setOnClickListener(new DecrementSecondClickListener(this));
        childAddButton.setOnClickListener(new IncrementSecondClickListener(this));

        littleChildSubButton.setOnClickListener(new DecrementThirdClickListener(this));
        littleChildAddButton.setOnClickListener(new IncreaseCountListener(this));

        homeSubButton.setOnClickListener(new DecreaseQuantityListener(this));
        homeAddButton.setOnClickListener(new IncreaseQuantityListener(this));

    }

    /**
     * 校验并提交订单
     */
    final void validateAndSubmit() {
        // orderItems stays empty until a label group has been shown, so this also catches a submit
        // made before the details arrive.
        if (orderItems == null || orderItems.size() == 0) {
            Toast.makeText(ScenicHotelSetOrder.this, "商品数量不能为0", Toast.LENGTH_SHORT).show();
            return;
        }
        // Works on a copy because removing the zero-count lines from orderItems itself would break
        // the index link between rows, countList and the row listeners.
        if (null == selectedOrderItems) {
            selectedOrderItems = new ArrayList<OrderLine>();
        } else {
            selectedOrderItems.clear();
        }
        selectedOrderItems.addAll(orderItems);
        removeUnselectedItems(selectedOrderItems);
        // Also blocks the case where every row was left at 0.
        if (selectedOrderItems.size() == 0) {
            Toast.makeText(ScenicHotelSetOrder.this, "商品数量不能为0", Toast.LENGTH_SHORT).show();
            return;
        }
        /**联系人ID**/
        if (linkmanId == -1) {
            Toast.makeText(ScenicHotelSetOrder.this, "请选择联系人",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        /**联系人邮箱**/
        email = emailEdit.getText().toString();
        // The checks run in a fixed order, and the first failure shows a toast and stops without
        // sending anything.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(ScenicHotelSetOrder.this, "请填写邮箱",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormValidator.isEmail(email)) {
            Toast.makeText(ScenicHotelSetOrder.this, "请输入正确的电子邮件格式", Toast.LENGTH_SHORT).show();
            return;
        }
        /**游客ID**/
        if (touristIds == null || touristIds.length == 0) {
            Toast.makeText(ScenicHotelSetOrder.this, "请添加游客",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        /**游客其他要求**/
        remark = otherRequirementsEdit.getText().toString();

        // getTotalPeople adds up every row count, including the room row, whose entry is
        // totalPeople; subtracting totalPeople leaves only the person counts. Example: priced row
        // 3 and room row 2 give countList [3, 2] and a sum of 5; 5 − 2 = 3, so exactly three
        // tourists must be attached, with fewer or more each producing its own toast.
        if (getTotalPeople() - totalPeople > touristIds.length) {
            Toast.makeText(ScenicHotelSetOrder.this, "请添加足够数量的游客信息", Toast.LENGTH_SHORT).show();
            return;
        } else if (getTotalPeople() - totalPeople < touristIds.length) {
            Toast.makeText(ScenicHotelSetOrder.this, "请添加足够数量的成人数量和儿童数量", Toast.LENGTH_SHORT).show();
            return;
        }


        // Reached only when contact, email, tourists and row counts have all passed.
        submitOrder();
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Collects state gathered earlier: lineId from the intent, linkmanId and touristIds from
        // onActivityResult, travelTime from the intent or the date picker, and remark and email
        // from validateAndSubmit.
        CommentRequest comments = new CommentRequest();
        /**线路ID**/
        comments.lineId = lineId;
        /**联系人ID**/
        comments.contactId = linkmanId;
        /**游客ID数组**/
        comments.touristIds = touristIds;
        comments.orderType = "LINE";
        comments.startDate = travelTime;
        /**游客其他要求**/
        comments.remark = remark;

        // This list has already had its zero-count lines removed, so only rows with a chosen
        // quantity are sent.
        comments.orderLines = selectedOrderItems;
        comments.email = email;
        // totalPeople holds the room row's room count, not the number of people.
        comments.roomCount = totalPeople;
        // The reply comes back as the message carrying HotelInfo and is handled in onSubmitResult.
        orderPresenter.loadFilter(comments);

        // The analytics event is sent only when EventConstants returns a non-empty label for the
        // detail type; the request itself has already been sent either way.
        String label = EventConstants.getTypeLabel(orderInfo.detail.type);
        if (!TextUtils.isEmpty(label)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", label);
            params.put("pid", String.valueOf(lineId));
            params.put("name", orderInfo.detail.name);
            params.put("uid", String.valueOf(AppPrefs.getUserId(this)));
            Analytics.onEvent(this, "Submit_Order", params);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // The superclass handles the message first. Here, the code carrying HotelOrderInfo
        // triggers a first fill with refresh 0, and the code carrying HotelInfo is a submit reply;
        // any other code is left to the superclass alone.
        switch (msg.what) {
            case 393220:
                orderInfo = (HotelOrderInfo) msg.obj;
                fillDetail(orderInfo, 0);
                break;
            case 393218:
                onSubmitResult((HotelInfo) msg.obj);
                break;
        }
    }

    /**
     * 提交成功后跳转
     */
    private void onSubmitResult(HotelInfo result) {
        // The flag is set before the result is checked, so a failed reply sets it too.
        submitted = true;
        if (result == null) {
            Toast.makeText(this, "提交订单失败", Toast.LENGTH_SHORT).show();
        } else if (result.success) {
            // A non-empty jumpType in the loaded details selects the navigation variant that also
            // receives that jumpType.
            if (orderInfo != null && orderInfo.detail != null && !StringUtils.isEmpty(orderInfo.detail.jumpType)) {
                /**预订接口 **/
                NavigationHelper.openScenicHotelOrderConfigWithSpec(ScenicHotelSetOrder.this, result, orderInfo.detail.jumpType);
            } else {
                NavigationHelper.openScenicHotelOrderConfig(ScenicHotelSetOrder.this, result);
            }
            // The activity closes only on success; on failure the form stays filled so the user
            // can submit again.
            finish();
        } else {
            Toast.makeText(this, "提交订单失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 填充数据 (根据订单属性ID,订单属性包含订单属性名称及设置的订单属性项（订单属性项目为订单属性的子属性）)
     */
    private void fillDetail(HotelOrderInfo orderInfo, int refresh) {

        // refresh is 0 for the first fill after the details load and 1 after a date change. With
        // 1, the booking notice is kept and the current label index is reused when it is still in
        // range.
        if (orderInfo == null) {
            ToastUtil.show(this, "后台返回数据为空");
            return;
        } else if (orderInfo.detail == null) {
            ToastUtil.show(this, "后台返回数据为空");
            return;
        }

        if (refresh == 0) {
            /**预约流程说明**/
            readMoreButton.setText(orderInfo.detail.bookingNotice);
        }

        // These two field ids later identify the room-count row and the priced row among the SKU
        // properties in showOrderItems.
        roomCountFieldId = orderInfo.roomCountFieldId;
        priceFieldId = orderInfo.priceFieldId;

        // An early return here, or at the SKU check below, leaves labels, groups and rows from the
        // previous fill on screen.
        if (orderInfo.detail.skuProperties == null || orderInfo.detail.skuProperties.size() == 0) {
            return;
        }
        /**SKU信息**/
        for (int i = 0; i < orderInfo.detail.skuProperties.size(); i++) {
            // If several properties are neither default nor DATE, the last one wins, because each
            // match overwrites priceAttrId.
            if (!orderInfo.detail.skuProperties.get(i).isDefault && (!orderInfo.detail.skuProperties.get(i).type.equals("DATE"))) {
                priceAttrId = orderInfo.detail.skuProperties.get(i).id;
            }
        }

        if (matchedRooms == null) {
            matchedRooms = new ArrayList<SkuItem>();
        } else {
            matchedRooms.clear();
        }
        if (orderInfo.detail.skus == null || orderInfo.detail.skus.size() == 0) {
            return;
        }
        for (int i = 0; i < orderInfo.detail.skus.size(); i++) {
            for (int j = 0; j < orderInfo.detail.skus.get(i).properties.size(); j++) {
                // The DATE value is parsed as a long before formatting, so a non-numeric value
                // throws NumberFormatException. A SKU with two DATE properties that both match the
                // day would be added twice.
                if (orderInfo.detail.skus.get(i).properties.get(j).type.equals("DATE")) {
                    String date = orderInfo.detail.skus.get(i).properties.get(j).value;
                    String s = DateUtils.formatMillis(Long.parseLong(date), "yyyy-MM-dd");
                    if (s.equals(dateText)) {
                        matchedRooms.add(orderInfo.detail.skus.get(i));
                    }
                }
            }
        }

        if (dateLabels == null) {
            dateLabels = new ArrayList<String>();
        } else {
            dateLabels.clear();
        }

        if (matchedRooms != null && matchedRooms.size() != 0) {
            /**填充标签**/
            for (int i = 0; i < matchedRooms.size(); i++) {
                for (int j = 0; j < matchedRooms.get(i).properties.size(); j++) {
                    // contains keeps each value once, so two SKUs that share the property value
                    // end up under one label.
                    if (priceAttrId == matchedRooms.get(i).properties.get(j).propertyId &&
                            !dateLabels.contains(matchedRooms.get(i).properties.get(j).value)) {
                        dateLabels.add(matchedRooms.get(i).properties.get(j).value);
                    }
                }
            }
        }


        if (roomGroups == null) {
            roomGroups = new ArrayList<RoomGroup>();
        } else {
            roomGroups.clear();
        }
        // Each group collects every matched SKU carrying its label value; since every label came
        // from a matched SKU, each group gets at least one SKU.
        for (int i = 0; i < dateLabels.size(); i++) {
            RoomGroup roomGroup = new RoomGroup();
            roomGroup.setPropertyId(priceAttrId);
            roomGroup.setValue(dateLabels.get(i).toString());
            List<SkuItem> tmps = new ArrayList<SkuItem>();
            for (int c = 0; c < matchedRooms.size(); c++) {
                for (int j = 0; j < matchedRooms.get(c).properties.size(); j++) {
                    if (priceAttrId == matchedRooms.get(c).properties.get(j).propertyId && dateLabels.get(i).toString().equals (matchedRooms.get(c).properties.get(j).value)) {
                        tmps.add(matchedRooms.get(c));
                    }
                }

            }


            if (tmps != null && tmps.size() != 0) {
                roomGroup.setSkus(tmps);
            }
            roomGroups.add(roomGroup);
        }

        // A date change can shrink the label list, so an index that is now out of range falls back
        // to the first label.
        if (refresh == 0) {
            selectedLabelIndex = 0;

        } else {
            if (selectedLabelIndex >= dateLabels.size()) {
                selectedLabelIndex = 0;
            }
        }
        showLabels(selectedLabelIndex);

    }

    private int selectedLabelIndex = 0;

    /**
     * The parameter shadows the field. The highlight check reads the field, while the row rebuild
     * uses the parameter; fillDetail passes the field, so both hold the same value.
     */
    private void showLabels(int selectedLabelIndex) {

        // A value of -2 in Android LayoutParams means wrap_content for both width and height.
        LabelLayout.LayoutParams lp = new LabelLayout.LayoutParams(-2, -2);
        lp.topMargin = 20;
        lp.rightMargin = 20;
        lp.leftMargin = 20;
        /**标签布局**/
        List<TextView> labelViews = new ArrayList<TextView>();

        if (labelLayout != null) {
            labelLayout.removeAllViews();
        }
        for (int j = 0; j < dateLabels.size(); j++) {
            // Empty label values get no view.
            if (!TextUtils.isEmpty(dateLabels.get(j))) {
                TextView textView = new TextView(getApplicationContext());
                textView.setText(dateLabels.get(j).toString());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(15);
                textView.setPadding(40, 10, 40, 10);
                if (j == this.selectedLabelIndex) {
                    textView.setBackgroundResource(R.drawable.bg_strokegray_orangebg_pressed);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    // The flag 1 marks the label drawn as selected when the listener was created;
                    // listeners for the other labels start at 0.
                    textView.setOnClickListener(new LabelClickListener(ScenicHotelSetOrder.this,
                            j, 1, labelViews));
                } else {
                    textView.setBackgroundResource(R.drawable.bg_strokegray_orangebg_normal);
                    textView.setTextColor(getResources().getColor(R.color.gray_BE));
                    textView.setOnClickListener(new LabelClickListener(ScenicHotelSetOrder.this,
                            j, 0, labelViews));
                }

                // This one list is shared by every listener built in this call, so any label can
                // reset the look of all the others.
                labelViews.add(textView);
                labelLayout.addView(textView, lp);
            }

        }

        // The rows are rebuilt for the same index that was just highlighted.
        showOrderItems(selectedLabelIndex);
    }

    /**
     * Description	:标签点击
     */
    private class LabelClickListener implements View.OnClickListener {

        private Activity activity;
        private int position;
        private int selected;
        private List<TextView> labelViews;

        public LabelClickListener(Activity activity, int position, int selected,
                                  List<TextView> labelViews) {
            super();
            this.activity = activity;
            this.position = position;
            this.selected = selected;
            this.labelViews = labelViews;
        }

        @Override
        public void onClick(View v) {
            // resetLabels sets selected to 0 before the check below, so the second branch always
            // runs and a click always leaves this label highlighted.
            resetLabels();
            if (selected == 1) {
                selected = 0;
                labelViews.get(position).setBackgroundResource(R.drawable.bg_strokegray_orangebg_normal);
                labelViews.get(position).setTextColor(getResources().getColor(R.color.gray_BE));
            } else if (selected == 0) {
                selected = 1;
                labelViews.get(position).setBackgroundResource(R.drawable.bg_strokegray_orangebg_pressed);
                labelViews.get(position).setTextColor(getResources().getColor(R.color.white));
            }

            // Storing the index lets a later date change, which calls fillDetail with refresh 1,
            // reopen this label if it still exists.
            selectedLabelIndex = position;
            showOrderItems(position);
        }


        private void resetLabels() {
            selected = 0;
            for (int i = 0; i < labelViews.size(); i++) {
                labelViews.get(i).setTextColor(getResources().getColor(R.color.gray_BE));
                labelViews.get(i).setBackgroundResource(R.drawable.bg_strokegray_orangebg_normal);
            }
        }

    }

    /**
     * adultCount is what the priced row stores in countList when that row's SKU has no stock.
     */
    int adultCount = 0;
    int littleChildCount = 0;
    int childCount = 0;
    int homeCount = 0;
    /**
     * -1 means no contact has been chosen; validateAndSubmit refuses to submit while it stays -1.
     */
    private long linkmanId = -1;

    long startDate = 0;

    /**
     * Row positions of the room-count SKU and the priced SKU within the current group.
     * showOrderItems sets them but never resets them, so when no SKU matches, the value from an
     * earlier call stays, starting at 0.
     */
    int roomIndex = 0, priceIndex = 0;

    /**
     * selectedCount and selectedNumber both hold the priced row's chosen number of people;
     * totalPeople holds the derived room count sent as roomCount.
     */
    int selectedCount = 0, selectedNumber = 0, totalPeople = 0;

    /**
     * Becomes true once any submit reply arrives.
     */
    protected boolean submitted = false;

    /**
     * Rebuilds every row for the group at position; position must be a valid index into
     * roomGroups.
     */
    private void showOrderItems(int position) {
        if (orderLayout != null) {
            orderLayout.removeAllViews();
        }

        // All five lists are cleared together so their indexes keep matching the new rows one to
        // one.
        if (null == priceViews) {
            priceViews = new ArrayList<TextView>();
        } else {
            priceViews.clear();
        }

        if (null == numberChoosers) {
            numberChoosers = new ArrayList<NumberChoose>();
        } else {
            numberChoosers.clear();
        }

        if (null == priceList) {
            priceList = new ArrayList<Long>();
        } else {
            priceList.clear();
        }

        if (null == countList) {
            countList = new ArrayList<Integer>();
        } else {
            countList.clear();
        }
        if (null == orderItems) {
            orderItems = new ArrayList<OrderLine>();
        } else {
            orderItems.clear();
        }
        /**没有可选套餐时不显示订单项**/
        if (roomGroups.isEmpty()) {
            // With no groups there are no rows, so orderItems is left empty and submission is
            // refused.
            return;
        }

        // Only TEXT properties other than the label property count here. The last SKU whose
        // property has roomCountFieldId becomes roomIndex, and the last one with priceFieldId
        // becomes priceIndex.
        for (int m = 0; m < roomGroups.get(position).getSkus().size(); m++) {
            for (int n = 0; n < roomGroups.get(position).getSkus().get(m).properties.size(); n++) {
                if (!roomGroups.get(position).getSkus().get(m).properties.get(n).type.equals("TEXT")
                        || roomGroups.get(position).getSkus().get(m).properties.get(n).propertyId == priceAttrId) {
                    continue;
                }
                if (roomGroups.get(position).getSkus().get(m).properties.get(n).fieldId == roomCountFieldId) {
                    roomIndex = m;
                } else if (roomGroups.get(position).getSkus().get(m).properties.get(n).fieldId == priceFieldId) {
                    priceIndex = m;
                }
            }
        }
        // These start from 0 on each rebuild, so earlier choices are not carried into a new label.
        selectedCount = 0;
        selectedNumber = 0;
        // The unitPrice field ends up holding the room row's SKU price, which the room-price
        // calculations below reuse.
        for (int i = 0; i < roomGroups.get(position).getSkus().size(); i++) {
            if (i == roomIndex) {
                unitPrice = roomGroups.get(position).getSkus().get(i).price;
            }
            // When the priced row and the room row are the same position, the count stays 0 here.
            if (i == priceIndex && i != roomIndex) {
                selectedCount = roomGroups.get(position).getSkus().get(i).stockNum > 0 ? 1 : 0;
                selectedNumber = selectedCount;
            }
        }

        for (int i = 0; i < roomGroups.get(position).getSkus().size(); i++) {
            View orderItem = inflater.inflate(R.layout.scenichotelset_order_item_layout,
                    null);
            /**标题/单价**/
            TextView titleView = (TextView) orderItem.findViewById(R.id.order_item_title_tv);
            /**副标题**/
            TextView secondTitleView = (TextView) orderItem.findViewById(
                    R.id.order_item_secondtitle_tv);
            /**价格**/
            TextView priceView = (TextView) orderItem.findViewById(R.id.order_item_price_tv);

            TextView pricetitle = (TextView) orderItem.findViewById(R.id.pricetitle);
            /**数字控件**/
            final NumberChoose numberChoose = (NumberChoose) orderItem.findViewById(R.id.nc_num_select);

            // The row's OrderLine takes the SKU id; its count is set in the branch below.
            OrderLine orderItemInfo = new OrderLine();
            orderItemInfo.skuId = roomGroups.get(position).getSkus().get(i).id;
            orderItems.add(orderItemInfo);
            priceViews.add(priceView);
            numberChoosers.add(numberChoose);
            String titleText = "", priceAppendicant = "";

            // The title comes from the last qualifying TEXT property. The room-count field gets
            // fixed title and price captions; any other field shows the property value.
            for (int j = 0; j < roomGroups.get(position).getSkus().get(i).properties.size(); j++) {

                if (!roomGroups.get(position).getSkus().get(i).properties.get(j).type.equals("TEXT")
                        || roomGroups.get(position).getSkus().get(i).properties.get(j).propertyId == priceAttrId) {
                    continue;
                }
                if (roomGroups.get(position).getSkus().get(i).properties.get(j).fieldId == roomCountFieldId) {
                    titleText = "房间数";
                    priceAppendicant = "单房差";
                } else if (roomGroups.get(position).getSkus().get(i).properties.get(j).fieldId == priceFieldId) {
                    titleText = roomGroups.get(position).getSkus().get(i).properties.get(j).value;
                    priceAppendicant = "单价";

                } else {
                    titleText = roomGroups.get(position).getSkus().get(i).properties.get(j).value;
                    priceAppendicant = "单价";
                }
            }

            titleView.setText(titleText);
            pricetitle.setText(priceAppendicant);

            secondTitleView.setVisibility(View.GONE);
            /**库存**/
            int stock = roomGroups.get(position).getSkus().get(i).stockNum;
            // This local shadows the field; the room price is reached through this.unitPrice.
            long unitPrice = roomGroups.get(position).getSkus().get(i).price;


            priceList.add(unitPrice);

            // When the priced row has stock it starts at 1 person. Example: SKU price 300 and room
            // price 100 give 1×300 + ceil(1/2)×100 = 400 on the bottom bar. Without stock, the
            // count and the bottom total are 0.
            if (i == priceIndex) {
                if (stock > 0) {
                    selectedCount = 1;
                    selectedNumber = 1;
                    numberChoose.setRange(stock, selectedCount, selectedCount);

                    orderItems.get(i).count = selectedCount;
                    countList.add(selectedCount);
                    long totalPrice = selectedCount * unitPrice + getPayableCount(
                            selectedNumber) * this.unitPrice;
                    bottomPriceText.setText(StringUtils.formatPrice(totalPrice));
                } else {
                    selectedCount = 0;
                    selectedNumber = 0;
                    numberChoose.setRange(stock, 0, 0);
                    countList.add(adultCount);
                    bottomPriceText.setText(StringUtils.formatPrice(0));
                }
                // The priced row shows its own unit price at first.
                priceView.setText(StringUtils.formatPrice(unitPrice));
            } else if (i == roomIndex) {
                // Reads selectedCount and selectedNumber as set for the priced row before this
                // loop, wherever that row stands in the list.
                totalPeople = getPayableCount(selectedNumber);
                // Example: selectedNumber 3 gives 2 rooms, 2×2 − 3 = 1 empty bed and a price of
                // 1×room price; selectedNumber 4 gives 2 rooms, 0 empty beds and a price of 0.
                numberChoose.setRange(selectedCount, getPayableCount(selectedNumber),
                        getPayableCount(selectedNumber));
                orderItems.get(i).count = calcChildCount(selectedNumber,
                        getPayableCount(selectedNumber));
                countList.add(totalPeople);
                long price = calcChildPrice(selectedNumber, getPayableCount(selectedNumber),
                        this.unitPrice);
                // When people outnumber the beds the computed price goes negative, and it is shown
                // as 0 instead.
                if (price <= 0) {
                    priceView.setText(StringUtils.formatPrice(0));
                } else {
                    priceView.setText(StringUtils.formatPrice(price));
                }

            } else {
                // Any other row starts at 0 with its stock passed to setRange; it adds nothing to
                // the total until the user picks a number.
                numberChoose.setRange(stock, 0, 0);
                orderItems.get(i).count = 0;
                countList.add(0);
                priceView.setText(StringUtils.formatPrice(unitPrice));
            }
            // The tag stores the row index, and the listeners parse it back to reach this row's
            // entries in the parallel lists.
            numberChoose.setTag(i);
            if (i == priceIndex) {
                // Changing the priced row also rewrites the room row: its count becomes the number
                // of empty beds, its countList entry becomes the room count, and its chooser range
                // is reset.
                numberChoose.setNumberChooseListener(new NumberChoose.OnNumberChooseListener() {
                    @Override
                    public void onNumberChoose(int number) {
                        selectedCount = number;
                        selectedNumber = number;
                        orderItems.get(Integer.parseInt(numberChoose.getTag().toString())).count = selectedCount;
                        countList.set(Integer.parseInt(numberChoose.getTag().toString()), selectedCount);
                        // This first total is taken before the room row is updated, and it is what
                        // the priced row shows when the number is above 0.
                        long totalPrice = calculatePrice(priceList, countList,
                                Integer.parseInt(numberChoose.getTag().toString()));
                        for (int n = 0; n < priceViews.size(); n++) {
                            if (n == roomIndex) {
                                totalPeople = getPayableCount(selectedNumber);
                                orderItems.get(n).count = calcChildCount(selectedNumber,
                                        getPayableCount(selectedNumber));
                                // n is a primitive int, so remove(int) removes by index, not by
                                // Integer value; the add at the same index then keeps the list
                                // length unchanged.
                                countList.remove(n);
                                countList.add(n, totalPeople);
                                long price = calcChildPrice(selectedNumber,
                                        getPayableCount(selectedNumber),
                                        ScenicHotelSetOrder.this.unitPrice);
                                if (price <= 0) {
                                    priceViews.get(n).setText(StringUtils.formatPrice(0));
                                    numberChoosers.get(n).setRange(selectedNumber,
                                            getPayableCount(selectedNumber),
                                            getPayableCount(selectedNumber));
                                } else {
                                    priceViews.get(n).setText(StringUtils.formatPrice(price));
                                    numberChoosers.get(n).setRange(selectedNumber,
                                            getPayableCount(selectedNumber),
                                            getPayableCount(selectedNumber));
                                }
                            }
                        }
                        if (selectedNumber > 0) {
                            priceViews.get(Integer.parseInt(numberChoose.getTag().toString())).setText(
                                    StringUtils.formatPrice(totalPrice));
                        } else {
                            priceViews.get(Integer.parseInt(numberChoose.getTag().toString())).setText(
                                    StringUtils.formatPrice(priceList.get(Integer.parseInt(numberChoose.getTag().toString()))));
                        }

                        // Recomputed after the room row changed. The priced row counts its price
                        // once and the others count price × count. Example: prices [300, 100] with
                        // 3 people and 2 rooms give 300 + 100×2 = 500.
                        totalPrice = calculatePrice(priceList, countList,
                                Integer.parseInt(numberChoose.getTag().toString()));

                        bottomPriceText.setText(StringUtils.formatPrice(totalPrice));
                    }
                });

            } else if (i == roomIndex) {
                numberChoose.setNumberChooseListener(new NumberChoose.OnNumberChooseListener() {
                    @Override
                    public void onNumberChoose(int number) {
                        // A change on the room row stores the empty-bed count in the OrderLine but
                        // the room count in countList and totalPeople (sent as roomCount).
                        totalPeople = number;

                        orderItems.get(Integer.parseInt(numberChoose.getTag().toString())).count = calcChildCount(
                                selectedNumber, totalPeople);

                        countList.remove(Integer.parseInt(numberChoose.getTag().toString()));
                        countList.add(Integer.parseInt(numberChoose.getTag().toString()), totalPeople);


                        // Here the room row is the row counted once. Example: prices [300, 100]
                        // and counts [3, 2] give 300×3 + 100 = 1000.
                        long totalPrice = calculatePrice(priceList, countList,
                                Integer.parseInt(numberChoose.getTag().toString()));
                        // The room row shows the computed total only when more than one person is
                        // chosen on the priced row; otherwise it shows its unit price.
                        if (selectedCount > 1) {
                            priceViews.get(Integer.parseInt(numberChoose.getTag().toString())).setText(
                                    StringUtils.formatPrice(totalPrice));
                        } else {
                            priceViews.get(Integer.parseInt(numberChoose.getTag().toString())).setText(
                                    StringUtils.formatPrice(priceList.get(Integer.parseInt(numberChoose.getTag().toString()))));
                        }
                        totalPrice = calculatePrice(priceList, countList,
                                Integer.parseInt(numberChoose.getTag().toString()));

                        bottomPriceText.setText(StringUtils.formatPrice(totalPrice));
                    }
                });
            } else {
                numberChoose.setNumberChooseListener(new NumberChoose.OnNumberChooseListener() {
                    @Override
                    public void onNumberChoose(int number) {
                        // A plain row stores its count in both the OrderLine and countList, again
                        // replacing the entry by index.
                        orderItems.get(Integer.parseInt(numberChoose.getTag().toString())).count = number;
                        countList.remove(Integer.parseInt(numberChoose.getTag().toString()));
                        countList.add(Integer.parseInt(numberChoose.getTag().toString()), number);
                        long totalPrice = calculatePrice(priceList, countList,
                                Integer.parseInt(numberChoose.getTag().toString()));
                        priceViews.get(Integer.parseInt(numberChoose.getTag().toString())).setText(
                                StringUtils.formatPrice(totalPrice));
                        // The bottom bar shows the total with this row counted once and every
                        // other row counted at price × count.
                        bottomPriceText.setText(StringUtils.formatPrice(totalPrice));
                    }
                });
            }
            // The row is added to orderLayout only after its listener is attached.
            orderLayout.addView(orderItem);
        }
    }

    /**
     * 提交时移除数量为0的订单项
     */
    private void removeUnselectedItems(List<OrderLine> items) {
        // Zero-count items are collected first and removed in a second pass, so nothing is removed
        // while the first loop is still indexing the list.
        List<OrderLine> removedItems = new ArrayList<OrderLine>();
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).count == 0) {
                removedItems.add(items.get(i));
            }
        }
        for (int i = 0; i < removedItems.size(); ++i) {
            // List.remove(Object) finds the item through OrderLine's equals; items with counts
            // other than 0 are kept.
            if (items.contains(removedItems.get(i))) {
                items.remove(removedItems.get(i));
            }
        }
    }

    /**
     * 计算总价
     * position 对应的订单项只计一次单价，其余订单项为单价*数量
     */
    long calculatePrice(List<Long> items, List<Integer> count, int position) {

        // Example: prices [300, 100], counts [3, 2], position 0 give 300 + 100×2 = 500. The items
        // and count lists must be the same length, or get throws.
        long total = 0;
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                total += items.get(i);
            } else {
                total += items.get(i) * count.get(i);
            }

        }
        return total;

    }

    /**
     * 计算各订单项数量之和
     **/
    private int getTotalPeople() {
        // The sum includes the room row's entry, which holds the room count; validateAndSubmit
        // subtracts totalPeople to remove it.
        int total = 0;
        for (int i = 0; i < countList.size(); i++) {
            total += countList.get(i);
        }
        return total;
    }

    /**
     * 单房差金额 = (房间数*2 - 人数) * 单价
     */
    long calcChildPrice(int childCountOfRoom, int roomCount, long baseRoomPrice) {
        // Example: 2 rooms, 3 people, price 100 give (4 − 3) × 100 = 100. The result is negative
        // when people exceed 2 × rooms.
        return (roomCount * 2 - childCountOfRoom) * baseRoomPrice;
    }

    /**
     * 房间剩余床位数 = 房间数*2 - 人数
     */
    int calcChildCount(int childCountOfRoom, int roomCount) {
        // Example: 2 rooms and 3 people leave 1 bed; 2 rooms and 4 people leave 0.
        return roomCount * 2 - childCountOfRoom;
    }

    /**
     * 人数除以二向上取整
     */
    final int getPayableCount(int totalCount) {

        // Example: 5 gives 2 + 1 = 3, 4 gives 2 + 0 = 2 and 0 gives 0; for negative input Java's %
        // rounds down instead, so -3 gives -2.
        return totalCount / 2 + totalCount % 2;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling a picker keeps the earlier
        // contact, tourists and date.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 17:
                    /**游客信息**/
                    touristData = (TouristList) data.getSerializableExtra("data");
                    if(touristData != null) {
                        if(touristData.tourists != null && touristData.tourists.size() != 0) {
                            touristIds = new long[touristData.tourists.size()];
                            touristLayout.removeAllViews();
                            // The tip layout is hidden in all three branches, even when the list
                            // comes back empty.
                            touristTipLayout.setVisibility(View.GONE);
                            for (int i = 0; i < touristData.tourists.size(); i++) {
                                touristIds[i] = touristData.tourists.get(i).id;
                                View touristView = inflater.inflate(R.layout.addtourist_item_layout, null);
                                TextView touristNameText = (TextView) touristView.findViewById(R.id.order_addtourist_layout_name);
                                TextView touristCodeText = (TextView) touristView.findViewById(R.id.order_addtourist_layout_code);
                                touristNameText.setText(touristData.tourists.get(i).name);
                                touristCodeText.setText(touristData.tourists.get(i).idNumber);
                                touristLayout.addView(touristView);
                            }
                        } else {
                            // An empty or missing list clears touristIds, and validateAndSubmit
                            // then refuses to submit.
                            touristIds = null;
                            touristLayout.removeAllViews();
                            touristTipLayout.setVisibility(View.GONE);
                        }
                    } else {
                        touristIds = null;
                        touristLayout.removeAllViews();
                        touristTipLayout.setVisibility(View.GONE);
                    }
                    break;
                case 18:
                    /**联系人信息**/
                    ContactInfo contactInfo = (ContactInfo) data.getSerializableExtra("data");
                    // Only a non-null contact updates linkmanId.
                    if (contactInfo != null) {
                        linkmanId = contactInfo.id;
                        linkmanLayout.setVisibility(View.VISIBLE);
                        linkmanNameText.setText(contactInfo.name);
                        if(!TextUtils.isEmpty(contactInfo.phone)) {
                            linkmanTelText.setText(contactInfo.phone);
                        } else {
                            linkmanTelText.setText("");
                        }
                    } else {
                        // A null contact clears the displayed name and phone but keeps any
                        // linkmanId chosen before.
                        linkmanNameText.setText("");
                        linkmanTelText.setText("");
                    }
                    break;
                case 19:
                    /**选择的日期**/
                    travelTime = data.getLongExtra("select_date", 0);
                    dateText = DateUtils.formatMillis(travelTime, "yyyy-MM-dd");
                    startTimeText.setText(dateText);
                    // Regroups the SKUs for the new day with refresh 1, which keeps the booking
                    // notice and, when still in range, the current label.
                    fillDetail(orderInfo, 1);
            }

        }
    }
}
