/*
 * Collects the inputs for a hotel room order and submits it. On creation it injects views, builds
 * a bottom dialog that holds the arrival-time list, sets the stay to today through tomorrow and
 * asks HotelApi for the order context. That context comes back through onMessageReceived, and
 * fillHotelInfo then sets stock, unit price and arrival times. The date range, contact and
 * tourists return through onActivityResult, while the arrival time is picked in RoomTimeAdapter
 * and recorded in lastComeTime. checkAndSubmit validates this state in a fixed order before
 * submitOrder sends a CommentRequest and logs an analytics event, and the result returns as
 * another message.
 */
package com.gartalix.gona.ui.hotel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.model.net.common.RoomTimeItem;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.json.model.HotelOrderInfo;
import com.gartalix.gona.net.model.user.contact.ContactInfo;
import com.gartalix.gona.model.net.user.contact.TouristList;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.DateUtils;
import com.gartalix.gona.ui.base.util.DialogUtils;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.hotel.api.HotelApi;
import com.gartalix.gona.ui.tab.homepage.order.BaseOrderInfoActivtiy;
import com.gartalix.gona.view.NumberChoose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelOrderActivity extends BaseOrderInfoActivtiy {


    @ViewInject(R.id.hotelorder_itemprice_tv)
    private TextView itemPriceTv;
    @ViewInject(R.id.hotelorder_housetype_tv)
    private TextView houseTypeTv;
    @ViewInject(R.id.scenicorder_adultsubtract_btn)
    private Button adultSubtractBtn;
    @ViewInject(R.id.scenicorder_adulttickets_tv)
    TextView adultTicketsTv;
    @ViewInject(R.id.scenicorder_adultadd_btn)
    private Button adultAddBtn;
    @ViewInject(R.id.hotelorder_othersrq_et)
    private EditText othersRequestEt;

    /**
     * Copied from the other-requests field only at submit time, so edits made after a failed
     * validation are picked up on the next attempt.
     */
    private String remark;

    /**
     * -1 means no contact has been chosen, and checkAndSubmit refuses to submit while it holds
     * that value; it changes only when a non-null contact result comes back.
     */
    private long contactId = -1;
    /**
     * Starts at 0 and becomes 1 once an order context with stock arrives; it must equal the number
     * of selected tourists before submission.
     */
    int roomCount = 0;
    /**
     * Stays 0 until fillHotelInfo accepts a context, so a positive value also means orderInfo has
     * been stored.
     */
    int stock = 0;
    /**
     * Per-room price that fillHotelInfo takes from either the VIP price or the regular price,
     * depending on the user's VIP flag.
     */
    long unitPrice = 0;
    @ViewInject(R.id.hoteltime_layout)
    private RelativeLayout timeLayout;
    @ViewInject(R.id.hotelorder_today_tv)
    private TextView todayTv;
    @ViewInject(R.id.hotelorder_nextday_tv)
    private TextView nextDayTv;
    /**
     * Stay start and end as epoch millis, set to today and tomorrow at first and replaced by the
     * calendar result.
     */
    long startDate;
    long endDate;
    /**
     * Night count used only for the displayed total; it is recomputed only when a date range comes
     * back.
     */
    int days = 1;


    @ViewInject(R.id.hotelorder_price_tv)
    TextView priceTv;
    private ListView listView;

    @ViewInject(R.id.lastcomeing_time_tv)
    TextView lastComingTimeTv;
    /**
     * Both this list and timeAdapter stay null when the loaded context has no arrival times.
     */
    private List<RoomTimeItem> roomTimeItems;
    private RoomTimeAdapter timeAdapter;
    @ViewInject(R.id.hotelorder_subtitle_tv)
    private TextView subtitleTv;

    /**
     * Assigned only inside RoomTimeAdapter.getView when the selected row is drawn, so it stays
     * null until the list has rendered.
     */
    String lastComeTime;
    /**
     * Reset to true whenever a submit result arrives.
     */
    boolean canSubmit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, and injection must finish before
        // initData touches the annotated views.
        setContentView(R.layout.activity_hotelorder);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        hotelId = getIntent().getLongExtra("id", 0);
        inflater = LayoutInflater.from(this);
        // HotelApi replies asynchronously, and its results arrive as messages handled in
        // onMessageReceived.
        adapter = new HotelApi(this, loadingHelper);
        setTitle("订单填写");
        // The bottom sheet is inflated without a parent and passed to the dialog helper, so its
        // list and confirm row are looked up inside it rather than in the activity layout.
        bottomView = inflater.inflate(R.layout.hotelorder_bottom_timelayout, null);
        configLayout = (RelativeLayout) bottomView.findViewById(R.id.order_bottom_config_layout);
        listView = (ListView) bottomView.findViewById(R.id.order_bottom_listview);
        dialog = DialogUtils.showBottomMenuDialog(this,bottomView);
        dialog.setCanceledOnTouchOutside(true);
        // Shows 0 until the order context arrives and fillHotelInfo sets a real count.
        adultTicketsTv.setText(roomCount+"");
        todayTv.setText(DateUtils.formatNow("yyyy-MM-dd"));
        nextDayTv.setText(DateUtils.formatTomorrow("yyyy-MM-dd"));

        // Formatting to a day-only string and parsing it back gives a value taken from the date
        // alone, with no time of day.
        startDate = DateUtils.parseWithPattern(DateUtils.formatNow("yyyy-MM-dd"),"yyyy-MM-dd");
        endDate = DateUtils.parseWithPattern(DateUtils.formatTomorrow("yyyy-MM-dd"),"yyyy-MM-dd");

        bindListeners();
        // Runs after the listeners and date defaults are in place; its reply reaches fillHotelInfo
        // through onMessageReceived.
        adapter.loadCreateOrderContext(hotelId);
    }

    private void bindListeners(){
        // Each listener is constructed with this activity.
        configBtn.setOnClickListener(new CameraGuardClickListener(this));
        timeLayout.setOnClickListener(new CalendarClickListener(this) );
        linkmanLayout.setOnClickListener(new OpenPageClickListener(this));
        ruzhuLayout.setOnClickListener(new VisitorSelectClickListener(this));
        lastComeTimeLayout.setOnClickListener(new ShowDialogClickListener(this));
        adultSubtractBtn.setOnClickListener(new DecrementClickListener(this));

        adultAddBtn.setOnClickListener(new IncrementClickListener(this));
        configLayout.setOnClickListener(new ConfirmClickListener(this));
        numberChoose.setNumberChooseListener(new NumberChooseListener(this));
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: stock, arrival time,
     * contact, tourists present, then tourist count equal to room count. For example, 2 rooms with
     * 3 tourists is rejected. Positive stock also guarantees that fillHotelInfo stored orderInfo,
     * which submitOrder reads for analytics.
     */
    final void checkAndSubmit(){
        if(stock <= 0){
            ToastUtil.show(this,"库存不足");
            return;
        }
        if (TextUtils.isEmpty(lastComeTime)) {
            Toast.makeText(HotelOrderActivity.this, "请选择最晚到店时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (contactId == -1) {
            Toast.makeText(HotelOrderActivity.this, "请选择联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        if (touristIds == null || touristIds.length == 0) {
            Toast.makeText(HotelOrderActivity.this, "请添加游客", Toast.LENGTH_SHORT).show();
            return;
        }
        if(roomCount != touristIds.length){
            Toast.makeText(this,"游客数和房间数必须保证一致",Toast.LENGTH_SHORT).show();
            return;
        }
        remark = othersRequestEt.getText().toString();
        submitOrder();
    }

    private void submitOrder() {
        CommentRequest cr = new CommentRequest();
        cr.itemId = hotelId;
        cr.contactId = contactId;//联系人ID
        cr.touristIds = touristIds;//游客
        cr.itemType = "HOTEL";
        cr.startDate = startDate;
        cr.endDate = endDate;
        cr.roomCount = roomCount;//房间数量
        // Days are the whole-day quotient of the stay length, multiplied by rooms. A one-night
        // stay (86,400,000 ms) with 2 rooms gives 1 × 2 = 2, and integer division drops any
        // fraction of a day.
        cr.buyAmount = ((int)((endDate - startDate)/(1000 * 60 * 60 * 24))) * roomCount;//门票总数
        cr.lastArrivalTime = lastComeTime;//最晚到店时间
        cr.remark = remark;//其他要求
        // The request is sent before the analytics event, and its result comes back asynchronously
        // through onMessageReceived.
        adapter.createOrder(cr);

        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "酒店");
        params.put("pid", String.valueOf(hotelId));
        // orderInfo is non-null here because checkAndSubmit passes only once stock is positive,
        // and only fillHotelInfo sets stock.
        params.put("name", orderInfo.roomInfo.name);
        params.put("uid", String.valueOf(AppPrefs.getUserId(this)));
        Analytics.onEvent(this, "Submit_Order", params);
    }


    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        // Two codes carry payloads, a HotelInfo submit result and a HotelOrderInfo context; the
        // other two show an error text derived from arg1.
        switch (msg.what){
            case 393218:
                onSubmitResult((HotelInfo)msg.obj);
                break;
            case 393219:
                ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
                break;
            case 393220:
                fillHotelInfo((HotelOrderInfo)msg.obj);
                break;
            case 393221:
                ToastUtil.show(this, StringUtils.getErrorMessage(this, msg.arg1));
                break;
        }
    }

    HotelOrderInfo orderInfo;

    private void fillHotelInfo(HotelOrderInfo info) {
        // Null info or a null roomInfo leaves all state untouched, so stock stays 0 and submission
        // stays blocked.
        if(info != null && info.roomInfo != null){
            orderInfo = info;
            stock = info.roomInfo.stock;
            // With stock the count starts at 1; without it the count and the picker range are set
            // to 0.
            if(stock > 0){
                roomCount = 1;
                adultTicketsTv.setText(roomCount+"");
                numberChoose.setRange(stock,1,1);
            } else {
                roomCount = 0;
                adultTicketsTv.setText(roomCount+"");
                numberChoose.setRange(0,0,0);
            }
            if(AppPrefs.isVip(this)){
                unitPrice = info.roomInfo.vipPrice;
            } else {
                unitPrice = info.roomInfo.price;
            }
            itemPriceTv.setText(StringUtils.formatPrice(unitPrice));
            // The first total ignores nights: with unitPrice 300 and one room it shows 300 until a
            // date range comes back.
            priceTv.setText(StringUtils.formatPrice(unitPrice * roomCount));
            if(!TextUtils.isEmpty(info.roomInfo.name)){
                houseTypeTv.setText(info.roomInfo.name);
            }

            // The first arrival time is preselected, so drawing the list sets lastComeTime to it
            // without a tap.
            if(info.arrivalTimes != null && info.arrivalTimes.size() != 0 ){
                 roomTimeItems = new ArrayList<>();
                for (int i = 0,size = info.arrivalTimes.size(); i < size; i ++){
                    RoomTimeItem item = new RoomTimeItem();
                    if(i == 0){
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                    item.setTime(info.arrivalTimes.get(i).toString());
                    roomTimeItems.add(item);
                }
                timeAdapter = new RoomTimeAdapter(roomTimeItems);
                listView.setAdapter(timeAdapter);
            }
            if (!TextUtils.isEmpty(info.roomInfo.subtitle)) {
                subtitleTv.setText(info.roomInfo.subtitle);
            } else {
                subtitleTv.setText("");
            }
        }
    }

    /**
     * A null result and an unsuccessful one show the same failure toast; only success opens the
     * confirmation page and closes this one.
     */
    private void onSubmitResult(HotelInfo value) {
        canSubmit = true;
        if (value == null) {
            Toast.makeText(this, "提交订单失败", Toast.LENGTH_SHORT).show();
        } else {
            if (value.success) {
                NavigationHelper.openHotelOrderConfig(this, value);
                finish();
            } else {
                Toast.makeText(this, "提交订单失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public long[] touristIds;

    @ViewInject(R.id.order_config_btn)
    private Button configBtn;
    @ViewInject(R.id.hotelorder_addruzhu_layout)
    private LinearLayout ruzhuLayout;

    @ViewInject(R.id.hotelorder_addlinkman_layout)
    private LinearLayout linkmanLayout;
    @ViewInject(R.id.linkman_name)
    private TextView linkmanNameTv;
    @ViewInject(R.id.linkman_tel)
    private TextView linkmanTelTv;
    TouristList touristInfo;
    @ViewInject(R.id.scenicorder_tours_layout)
    private LinearLayout toursLayout;
    private LayoutInflater inflater;
    @ViewInject(R.id.scenicorder_tours_tv_layout)
    private RelativeLayout toursTvLayout;
    private View bottomView;
    private RelativeLayout configLayout;

    Dialog dialog;
    @ViewInject(R.id.lastcomeing_time_layout)
    private LinearLayout lastComeTimeLayout;
    private HotelApi adapter;
    private long hotelId;

    @ViewInject(R.id.nc_num_select)
    private NumberChoose numberChoose;

    @ViewInject(R.id.ll_linkman)
    private LinearLayout linkmanContainer;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the previous dates, contact and
        // tourists as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 16:
                    startDate = data.getLongExtra("select_start_date", 0);
                    endDate = data.getLongExtra("select_end_date", 0);
                    todayTv.setText(DateUtils.formatMillis(startDate, "yyyy-MM-dd"));
                    nextDayTv.setText(DateUtils.formatMillis(endDate, "yyyy-MM-dd"));
                    // Half a day is added before the whole-day division so the count rounds to the
                    // nearest day. For example, 172,800,000 plus 43,200,000, divided by
                    // 86,400,000, gives 2, and a 23-hour gap (82,800,000) still gives 1.
                    days = (int) ((endDate - startDate + 1000 * 60 * 60 * 12) / (1000 * 60 * 60 * 24));
                    // Total is unit price × rooms × nights, for example 300 × 2 × 3 = 1800.
                    long totalPrice = unitPrice * roomCount * days;
                    priceTv.setText(StringUtils.formatPrice(totalPrice));
                    break;
                case 18:
                    // A null contact clears the labels but keeps the previous contactId.
                    ContactInfo lm = (ContactInfo) data.getSerializableExtra("data");
                    if (lm != null) {
                        contactId = lm.id;
                        linkmanContainer.setVisibility(View.VISIBLE);
                        linkmanNameTv.setText(lm.name);
                        if(!TextUtils.isEmpty(lm.phone)){
                            linkmanTelTv.setText(lm.phone);
                        } else {
                            linkmanTelTv.setText("");
                        }
                    } else {
                        linkmanNameTv.setText("");
                        linkmanTelTv.setText("");
                    }
                    break;
                case 19:
                    // Tourist ids and rows are rebuilt together, so touristIds matches the rows
                    // shown. A null or empty list clears the rows and sets touristIds to null,
                    // which checkAndSubmit rejects.
                    touristInfo = (TouristList) data.getSerializableExtra("data");
                    if (touristInfo != null) {
                        if (touristInfo.tourists != null && touristInfo.tourists.size() != 0) {
                            touristIds = new long[touristInfo.tourists.size()];
                            toursLayout.removeAllViews();
                            toursTvLayout.setVisibility(View.GONE);
                            for (int i = 0; i < touristInfo.tourists.size(); i++) {
                                touristIds[i] = touristInfo.tourists.get(i).id;
                                View view = inflater.inflate(R.layout.addtourist_item_layout, null);
                                TextView name = (TextView) view.findViewById(R.id.order_addtourist_layout_name);
                                TextView code = (TextView) view.findViewById(R.id.order_addtourist_layout_code);

                                name.setText(touristInfo.tourists.get(i).name);
                                code.setText(touristInfo.tourists.get(i).idNumber);
                                toursLayout.addView(view);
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
            }
        }
    }





    /**
     * Renders the arrival-time options. The selected row sets lastComeTime as a side effect of
     * being drawn, so a new selection takes effect through refreshTimeSelection and the redraw it
     * triggers.
     */
    class RoomTimeAdapter extends BaseAdapter {

        final HotelOrderActivity activity = HotelOrderActivity.this;
        private List<RoomTimeItem> items;

        public RoomTimeAdapter(List<RoomTimeItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, so each row's colors and click listener
            // reflect the current selected flags.
            convertView = LayoutInflater.from(HotelOrderActivity.this).inflate(R.layout.hotelorder_lastarrival_item_layout, null);
            TextView textView = (TextView) convertView.findViewById(R.id.item_text);
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.item_layout);
            textView.setText(items.get(position).getTime().toString());
            if (items.get(position).isSelected()) {
                lastComeTime = items.get(position).getTime().toString();
                textView.setTextColor(getResources().getColor(R.color.main));
                layout.setBackgroundColor(getResources().getColor(R.color.transparent_two));
            } else {
                textView.setTextColor(Color.parseColor("#bebebe"));
                layout.setBackgroundResource(R.drawable.scenic_top_translate_selector);
            }
            // The listener receives this adapter and the row position.
            layout.setOnClickListener(new OrderItemClickListener(this,position));

            return convertView;
        }
    }

    /**
     * Marks only the given position as selected, clears all others, then redraws, and the redraw
     * is what updates lastComeTime. It needs roomTimeItems and timeAdapter, which fillHotelInfo
     * creates only when arrival times were loaded.
     */
    final void refreshTimeSelection(int position){
        for (int i = 0; i < roomTimeItems.size(); i++) {
            if (position == i) {
                roomTimeItems.get(i).setSelected(true);
            } else {
                roomTimeItems.get(i).setSelected(false);
            }
        }
        timeAdapter.notifyDataSetChanged();
    }

}
