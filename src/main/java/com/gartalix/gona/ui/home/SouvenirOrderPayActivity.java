/*
 * Payment list screen: binds a pull-to-refresh list to an OrderPayAdapter with a header and a
 * footer note whose characters at index 10 to 13 are coloured orange. The adapter is filled when a
 * message with what 4097 carries a list of OrderInfo, and tapping the pay bar opens payment with
 * fixed arguments.
 */
package com.gartalix.gona.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.data.OrderInfo;
import com.gartalix.gona.ui.ProductRequester;
import com.gartalix.gona.ui.adapter.OrderPayAdapter;
import com.gartalix.gona.ui.base.BaseActivity;
import com.gartalix.gona.ui.base.thirdpart.pulltorefresh.PullToRefreshListView;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.suvenirorderpay_activity)
public class SouvenirOrderPayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.sa_rl_pay)
    private RelativeLayout payLayout;
    @ViewInject(R.id.plv_sample)
    private PullToRefreshListView listView;
    private OrderPayAdapter adapter;
    ProductRequester presenter;
    TextView footerText;

    private ArrayList<OrderInfo> itemList = new ArrayList<OrderInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews, which uses the injected payLayout and listView.
        ViewUtils.inject(this); //注入view和事件

        //获取layoutInflater实例
        LayoutInflater layoutInflater = getLayoutInflater();

        presenter = new ProductRequester(this, loadingHelper);

            initViews();
            initTitle();
            addHeaderView(layoutInflater);
            addFooterView3(layoutInflater);
    }

    private void initViews() {
        payLayout.setOnClickListener(this);
        adapter = new OrderPayAdapter(this);
        listView.setFadingEdgeLength(0);
        listView.setAdapter(adapter);
    }

    /**
     * 添加头部
     */
    private void addHeaderView(LayoutInflater layoutInflater) {
        // Inflated with no parent, and none of its views are read here.
        View headerview = layoutInflater.inflate(R.layout.souvenir_listview_headerview_img, null);
        listView.addHeaderView(headerview);
    }

    /**
     * 添加底部
     */
    private void addFooterView3(LayoutInflater layoutInflater) {
        View footerview = layoutInflater.inflate(R.layout.souvenirpay_listview_footerview_attn, null);
        footerText = (TextView) footerview.findViewById(R.id.slf_tv);
        // The footer text from the layout must be at least 14 characters long, or setSpan throws
        // an IndexOutOfBoundsException; with SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start
        // of the span takes the colour but text inserted at its end does not.
        SpannableString spannableString = new SpannableString(footerText.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff922b"));
        spannableString.setSpan(span, 10, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        footerText.setText(spannableString);
        listView.getRefreshableView().addFooterView(footerview);
    }

    @Override
    public void onMessageReceived(Message msg) {
        switch (msg.what) {
            case 4097:
                // Unchecked cast: obj must be a List of OrderInfo, which is passed straight to the
                // adapter.
                adapter.setItems((List<OrderInfo>) msg.obj);
                break;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitleText("测试");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sa_rl_pay:
                // Passes order id 0, amount "1" and request code 18.
                NavigationHelper.openPay(SouvenirOrderPayActivity.this, 0L, "1", 18);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
