/*
 * Starts a payment when the confirm button is tapped. For a logged-in user it asks the server for
 * Alipay or WeChat order data, chosen by the selected pay way, and records an analytics event.
 * Otherwise it opens login.
 */
package com.gartalix.gona.pay;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.R;
import com.gartalix.gona.util.AppInstallChecker;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NavigationHelper;
import com.gartalix.gona.ui.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class ConfirmPayClickListener implements View.OnClickListener {
    final PayActivity activity;

    ConfirmPayClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickGuard.isFastClick flags are dropped entirely, with no request and no
        // analytics event.
        if (!ClickGuard.isFastClick()) {
            if (AppPrefs.isLoggedIn(activity)) {
                // Indexes 0 and 1 follow the row order built in buildPayWays. The server's answer
                // arrives later as a PayRequester message handled in
                // PayActivity.onMessageReceived.
                if (activity.payWayIndex == 0) {
                    activity.payRequester.requestAliPay(activity.orderId, "PAY_ALI_SDK");
                } else if (activity.payWayIndex == 1) {
                    // WeChat is checked again at tap time. If it is missing, only a toast is
                    // shown, and the analytics event below is still sent.
                    if(AppInstallChecker.isWeixinInstalled(activity)){
                        activity.payRequester.requestWxPay(activity.orderId, "PAY_WX",AppInstallChecker.getPayChannel());
                    }else {
                        ToastUtil.show(activity, activity.getString(R.string.wx_isinstall));
                    }
                }
                Map<String,String> payMap = new HashMap<>();
                payMap.put("uid", String.valueOf(AppPrefs.getUserId(activity)));
                // Index 0 maps to the Alipay label. Any other index maps to the WeChat label.
                payMap.put("way",activity.payWayIndex == 0 ? activity.getString(R.string.pay_eventzfb) : activity.getString(R.string.pay_eventwx));
                payMap.put("orderid", String.valueOf(activity.orderId));
                Analytics.onEvent(activity, "Confirm_Payment",payMap);
            }else {
                NavigationHelper.openLoginForResult(activity);
            }
        }
    }
}
