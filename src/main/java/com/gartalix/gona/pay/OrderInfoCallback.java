/*
 * Turns the server's reply to an Alipay order request into handler messages. A successful result
 * is forwarded as PAY_REPORTS with the order info. A failed result or a transport error becomes
 * PAY_ERROR, carrying the code and message.
 */
package com.gartalix.gona.pay;

import com.gartalix.gona.json.model.AlipayOrderInfo;
import com.gartalix.gona.e.callback.ResultCallback;

class OrderInfoCallback implements ResultCallback<AlipayOrderInfo> {
    final PayRequester requester;

    OrderInfoCallback(PayRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResult(boolean success, AlipayOrderInfo result, int code, String msg) {
        if (success) {
            requester.sendMessage(PayRequester.PAY_REPORTS, result);
        } else {
            requester.sendMessageWithBody(PayRequester.PAY_ERROR, code, 0, msg);
        }
    }

    @Override
    public void onError(int statusCode, String msg) {
        requester.sendMessageWithBody(PayRequester.PAY_ERROR, statusCode, 0, msg);
    }
}
