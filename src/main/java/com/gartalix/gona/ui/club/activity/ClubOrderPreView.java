/*
 * Shows an order confirmation screen titled "订单确认" whose title-bar "立即付款" button sends its clicks
 * to ClubOrderPreViewClickListener, while onClick, bound to tv_camp_order_pay, has an empty body.
 */
package com.gartalix.gona.ui.club.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;

/**
 * 创建俱乐部订单
 */
public class ClubOrderPreView extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_order_preview);
        setTitleText("订单确认");
        setTitleButton("立即付款", new ClubOrderPreViewClickListener(this), R.color.main);
    }

    @Override
    @OnClick(R.id.tv_camp_order_pay)
    public void onClick(View view) {
    }
}
