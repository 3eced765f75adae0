/*
 * Turns the server's reply to a WeChat pay parameter request into handler messages. Success sends
 * PAY_DETAIL with the parameters, which PayActivity copies into a PayReq. A failure or transport
 * error sends PAY_DETAIL_ERROR with the code and message.
 */
package com.gartalix.gona.pay;

import com.gartalix.gona.json.model.WechatPayParams;
import com.gartalix.gona.e.callback.ResultCallback;

class WxPayParamsCallback implements ResultCallback<WechatPayParams> {
    final PayRequester requester;

    WxPayParamsCallback(PayRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResult(boolean success, WechatPayParams result, int code, String msg) {
        if (success) {
            requester.sendMessage(PayRequester.PAY_DETAIL, result);
        } else {
            requester.sendMessageWithBody(PayRequester.PAY_DETAIL_ERROR, code, 0, msg);
        }
    }

    @Override
    public void onError(int statusCode, String msg) {
        requester.sendMessageWithBody(PayRequester.PAY_DETAIL_ERROR, statusCode, 0, msg);
    }
}
