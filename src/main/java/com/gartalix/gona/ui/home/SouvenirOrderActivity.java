/*
 * Order-entry screen for one souvenir item, opened through start with the item under the "data"
 * extra. On creation it asks HotelApi for the item's order context; onMessageReceived routes that
 * reply to showOrderInfo, which fills the SKU list adapter, the total price and a header with
 * image, name and prices. A footer holds the remark field and an address row that opens the
 * address picker. Submitting needs login, a positive adapter count and a picked address, then
 * sends a CommentRequest; a successful create opens payment, and a paid result opens order details
 * and finishes. orderInfo, address and createOrderResult carry state between these steps.
 */
package com.gartalix.gona.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralderio.nb.camera.ClickGuard;
import com.ralderio.nb.camera.ImageLoaderHelper;
import com.ralderio.nb.camera.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.json.model.HotelOrderInfo;
import com.gartalix.gona.json.model.SkuItem;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.ui.adapter.SouvenirOrderAdapter;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.ui.base.util.ToastUtil;
import com.gartalix.gona.ui.common.address.activity.AddressListActivity;
import com.gartalix.gona.ui.hotel.api.HotelApi;
import com.gartalix.gona.ui.tab.homepage.order.BaseOrderInfoActivtiy;

import java.util.ArrayList;

@ContentView(R.layout.suvenirorder_activity)
public class SouvenirOrderActivity extends BaseOrderInfoActivtiy implements View.OnClickListener{

    /**
     * Request codes that tell the address-picker and payment results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_ADDRESS = 0x1001;
    private static final int REQUEST_CODE_PAY = 0x1002;


    @ViewInject(R.id.sa_rl_pay)
    private RelativeLayout payLayout;
    @ViewInject(R.id.plv_sample)
    private PullToRefreshListView listView;
    @ViewInject(R.id.home_listview_hv_tv_message_4)
    TextView totalPriceText;
    /**
     * The footer and header views below are bound by hand in addFooterView2 and addHeaderView,
     * because they live in separately inflated layouts rather than in the injected content view.
     */
    RelativeLayout addressLayout;
    TextView addressText;
    TextView contactText;
    EditText remarkEdit;
    private ImageView goodsImage;
    private TextView goodsNameText;
    private TextView currentPriceText;
    private TextView originalPriceText;
    private SouvenirOrderAdapter adapter;
    private HotelApi presenter;

    /**
     * Last order context received; submitOrder reads itemInfo.sourceType from it, so it must have
     * been set by showOrderInfo before a submit.
     */
    HotelOrderInfo orderInfo;
    SouvenirInfo goods;
    /**
     * Kept from a successful create so the payment result handler can read the order id.
     */
    private HotelInfo createOrderResult;

    /**
     * Null until the user picks an address; submitOrder treats null or an id of zero or less as no
     * address.
     */
    private AddressInfo address;
    /**
     * Each showOrderInfo call appends to this list instead of replacing it, so it holds SKUs from
     * every context received.
     */
    private ArrayList<SkuItem> goodsList = new ArrayList<SkuItem>();

    /**
     * The item is read back in onCreate with getSerializableExtra under the same "data" key.
     */
    public static void start(Context context, SouvenirInfo goods) {
        Intent intent = new Intent(context, SouvenirOrderActivity.class);
        intent.putExtra("data", goods);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setupViews, which dereferences the injected payLayout and listView.
        ViewUtils.inject(this); //注入view和事件

        //获取layoutInflater实例
        LayoutInflater layoutInflater = getLayoutInflater();

        presenter = new HotelApi(this, loadingHelper);

        goods = (SouvenirInfo) getIntent().getSerializableExtra("data");

        // Without the item there is nothing to order, so the screen shows a parameter error and
        // closes without building any views.
        if (goods == null) {
            ToastUtil.show(this, R.string.error_params);
            finish();
        } else {
            setupViews();
            initTitle();
            addHeaderView(layoutInflater);
            addFooterView2(layoutInflater);
        }
    }

    private void setupViews(){
        payLayout.setOnClickListener(this);
        adapter = new SouvenirOrderAdapter(this);
        listView.setFadingEdgeLength(0);
        listView.setAdapter(adapter);

        if (goods != null) {
            // Requests the order context for this item id; the reply reaches showOrderInfo through
            // onMessageReceived.
            presenter.loadCreateOrderContext(goods.id);
        }

        adapter.setTotalChangeListener(new SouvenirOrderProgressListener(this));
    }

    @Override
    public void onMessageReceived(Message message) {
        // 393218 carries a create-order result and 393220 an order context; 393219 and 393221
        // carry an error code in arg1 that is turned into a toast text.
        switch (message.what) {
            case 393218:
                handleCreateOrderResult((HotelInfo) message.obj);
                break;
            case 393219:
                ToastUtil.show(this, StringUtils.getErrorMessage(this, message.arg1));
                break;

            case 393220:
                showOrderInfo((HotelOrderInfo) message.obj);
                break;
            case 393221:
                ToastUtil.show(this, StringUtils.getErrorMessage(this, message.arg1));
                break;

        }
    }

    private void showOrderInfo(HotelOrderInfo orderResult) {
        // A null reply or one without itemInfo leaves both the screen and orderInfo unchanged.
        if (orderResult == null || orderResult.itemInfo == null) {
            return;
        }

        orderInfo = orderResult;

        if (orderResult.itemInfo != null){
            // An empty SKU list leaves the adapter and total price untouched, but the header is
            // still filled from itemInfo.
            if (orderResult.itemInfo.skuList != null && orderResult.itemInfo.skuList.size() > 0) {
                goodsList.addAll(orderResult.itemInfo.skuList);
                adapter.setItems(goodsList);
                System.out.println("tmp===="+adapter.getTotalPrice());
                totalPriceText.setText(StringUtils.formatPrice(adapter.getTotalPrice()));
            }


            showGoodsInfo(orderResult.itemInfo);
        }
    }

    private void showGoodsInfo(SouvenirInfo goodsInfo) {
        // With no image URL the image view is hidden and reset to the default drawable; otherwise
        // the same default is used for the loading, empty and failed states.
        if (!StringUtils.isEmpty(goodsInfo.imageUrl)) {
            goodsImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImage(goodsImage,
                    ImageUtil.getImageUrl(goodsInfo.imageUrl),
                    R.drawable.icon_default_128_128,
                    R.drawable.icon_default_128_128,
                    R.drawable.icon_default_128_128,
                    ImageScaleType.EXACTLY,
                    -1, -1, -1);
        } else {
            goodsImage.setVisibility(View.GONE);
            goodsImage.setImageResource(R.drawable.icon_default_128_128);
        }

        if (!StringUtils.isEmpty(goodsInfo.name)) {
            goodsNameText.setText(goodsInfo.name);
        }

        // VIP users see memberPrice as the current price; the struck-through market price always
        // shows price, so for non-VIP users both labels show the same number.
        if (AppPrefs.isVip(this)) {
            currentPriceText.setText(StringUtils.formatPrice(goodsInfo.memberPrice));
        } else {
            currentPriceText.setText(StringUtils.formatPrice(goodsInfo.price));
        }

        StringUtils.setStrikeThroughText(originalPriceText, getString(R.string.label_market_price) + StringUtils.formatPrice(goodsInfo.price));
    }

    private void handleCreateOrderResult(HotelInfo result) {
        if (result == null) {
            ToastUtil.show(this, getString(R.string.toast_create_order_failed));
        } else {
            if (result.success) {
                // Success needs data, an order with id above zero, a non-empty items list and a
                // first item with a non-empty title; if any is missing the generic failure toast
                // is shown and payment does not open.
                if (result.data != null && result.data.order != null && result.data.order.orderId > 0 && result.data.items != null && result.data.items.size()!=0 && !StringUtils.isEmpty(result.data.items.get(0).title) ) {
                    // Stored before payment opens so onActivityResult can read the order id on
                    // return; the total fee is passed as a string built by concatenation.
                    createOrderResult = result;
                    NavigationHelper.openPay(this, result.data.order.orderId, result.data.order.totalFee+"", REQUEST_CODE_PAY);
                } else {
                    ToastUtil.show(this, R.string.toast_create_order_failed);
                }
            } else {
                ToastUtil.show(this, getString(R.string.toast_create_order_failed));
            }
        }
    }

    /**
     * 添加头部
     */
    private void addHeaderView(LayoutInflater layoutInflater) {
        View headerview = layoutInflater.inflate(R.layout.souvenir_listview_headerview_img, null);

        goodsImage = (ImageView) headerview.findViewById(R.id.sa_iv_good);
        goodsNameText = (TextView) headerview.findViewById(R.id.sa_tv_good_name);
        currentPriceText = (TextView) headerview.findViewById(R.id.sa_tv_good_currentprice);
        originalPriceText = (TextView) headerview.findViewById(R.id.sa_tv_good_originalprice);

        listView.addHeaderView(headerview);
    }

    /**
     * 添加底部
     */
    private void addFooterView2(LayoutInflater layoutInflater) {
        View footerview = layoutInflater.inflate(R.layout.souvenir_listview_footerview_attn, null);
        remarkEdit = (EditText) footerview.findViewById(R.id.et_other_request);
        addressLayout = (RelativeLayout) footerview.findViewById(R.id.home_listview_rl_vip);
        addressText = (TextView) footerview.findViewById(R.id.tv_detail_address);
        contactText  = (TextView) footerview.findViewById(R.id.home_listview_hv_tv_title6);
        addressLayout.setOnClickListener(this);

        // The footer goes on the inner ListView from getRefreshableView, while the header is added
        // through the wrapper listView.
        listView.getRefreshableView().addFooterView(footerview);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitle(getString(R.string.label_title_order_write));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_listview_rl_vip:
                // Opens the address list in pick mode; the chosen address comes back under
                // REQUEST_CODE_ADDRESS.
                NavigationHelper.openAddressList(this, REQUEST_CODE_ADDRESS, AddressListActivity.TYPE_PICK);
                break;
            case R.id.sa_rl_pay:
                submitOrder();
                break;
        }
    }

    private void submitOrder(){
        // Ignores repeated taps that ClickGuard reports as too fast, so one tap sends at most one
        // create request.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // Checks run in order: login, then quantity, then address. For example, a logged-in user
        // with a count of 2 and no picked address gets the no-address toast.
        if (!AppPrefs.isLoggedIn(this)) {
            NavigationHelper.openLoginForResult(this);
        } else if (adapter.getTotalCount() <= 0) {
            ToastUtil.show(this, getString(R.string.toast_order_check_no_amount));
        } else if (address != null && address.id > 0) {
            String desc = remarkEdit.getText().toString().trim();
            CommentRequest request = new CommentRequest();
            // When the adapter has no selected items, skuList keeps its default and only the total
            // count is sent.
            if (adapter.getSelectedItems() != null && adapter.getSelectedItems().size() > 0) {
                request.skuList = adapter.getSelectedItems();
            }
            request.itemId = goods.id;
            request.count = adapter.getTotalCount();
            request.addressId = address.id;
            request.sourceType = orderInfo.itemInfo.sourceType;
            request.needDelivery = true;
            request.remark = desc;

            presenter.createOrder(request);

        } else {
            ToastUtil.show(this, getString(R.string.toast_order_check_no_address));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    address = (AddressInfo) data.getExtras().get("data");
                    addressText.setVisibility(View.VISIBLE);
                    // Cleared first so picking again replaces the old text; the parts are appended
                    // with no separator, province, city, district and detail in one run.
                    addressText.setText("");
                    if (!StringUtils.isEmpty(address.provinceName)) {
                        addressText.append(address.provinceName);
                    }
                    if (!StringUtils.isEmpty(address.cityName)) {
                        addressText.append(address.cityName);
                    }
                    if (!StringUtils.isEmpty(address.districtName)) {
                        addressText.append(address.districtName);
                    }
                    if (!StringUtils.isEmpty(address.detailAddress)) {
                        addressText.append(address.detailAddress);
                    }
                    // Receiver name and phone are joined with two spaces.
                    contactText.setText(address.receiverName + "  " + address.phone);
                    contactText.setTextColor(getResources().getColor(R.color.color_norm_636363));
                }
                break;
            case REQUEST_CODE_PAY:
                if (resultCode == RESULT_OK && data != null) {
                    String resultStatus = data.getStringExtra("data");
                    // Only these two status strings count as paid; any other value or null leaves
                    // this screen open.
                    if (resultStatus != null && ("9000".equals(resultStatus) || "8000".equals(resultStatus))) {
                        canFinish = true;

                        if (createOrderResult.data.order.orderId > 0) {
                            // Opens details for the order created earlier, then closes this
                            // screen.
                            NavigationHelper.openOrderDetails(SouvenirOrderActivity.this, 3, createOrderResult.data.order.orderId);
                            finish();
                        } else
                            ToastUtil.show(SouvenirOrderActivity.this, getString(R.string.toast_no_order_id));
                    }
                }
                break;
        }
    }

}
