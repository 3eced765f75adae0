/*
 * Opens a screen showing the order_activity_obligation layout under an order-details title;
 * start() launches it from whatever context it is given.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;

public class ClubActivityOrderConfigActiviy extends BaseActivity {
    /**
     * Starts the screen from the caller's context with no extras, so no data reaches the new
     * screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ClubActivityOrderConfigActiviy.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_obligation);
        initTitle();
    }


    private void initTitle() {
        setTitleText("订单详情");
    }
}
