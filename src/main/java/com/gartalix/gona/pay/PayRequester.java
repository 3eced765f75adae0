/*
 * Makes three payment network calls through DeviceSessionManager: Alipay order info, WeChat pay
 * parameters and payment status. Each call is given a callback that posts one of the codes below
 * to the handler passed to the constructor. PayActivity.onMessageReceived switches on these same
 * codes.
 */
package com.gartalix.gona.pay;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.HandlerDispatcher;

public class PayRequester extends HandlerDispatcher {
    public static final int PAY_REPORTS = 131093;
    public static final int PAY_ERROR = 131094;
    public static final int PAY_QUERY = 524291;
    public static final int PAY_DETAIL = 524289;
    public static final int PAY_DETAIL_ERROR = 524290;
    public static final int PAY_QUERY_ERROR = 524292;

    public PayRequester(Context context, Handler handler) {
        super(context,handler);
    }

    public void requestAliPay(long bizOrderId, String payType) {
        DeviceSessionManager.getInstance(context).queryLoginPayInfo(bizOrderId, payType, new OrderInfoCallback(this));

    }

    /**
     * clientIp is passed through unchanged. ConfirmPayClickListener supplies
     * AppInstallChecker.getPayChannel() for it.
     */
    public void requestWxPay(long bizOrderId, String payType,String clientIp) {
        DeviceSessionManager.getInstance(context).queryWxPayInfo(bizOrderId,payType, clientIp , new WxPayParamsCallback(this));

    }

    public void queryPayResult(long bizOrderId){
        DeviceSessionManager.getInstance(context).queryPayStatus(bizOrderId,new PayQueryCallback(this));
    }
}
