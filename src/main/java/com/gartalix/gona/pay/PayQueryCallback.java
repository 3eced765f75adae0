/*
 * Turns the server's reply to a payment status query into handler messages. Success sends
 * PAY_QUERY with the result. A failure or transport error sends PAY_QUERY_ERROR, which makes
 * PayActivity close with status 8000.
 */
package com.gartalix.gona.pay;

import com.gartalix.gona.json.model.PayQueryResult;
import com.gartalix.gona.e.callback.ResultCallback;

class PayQueryCallback implements ResultCallback<PayQueryResult> {
    final PayRequester requester;

    PayQueryCallback(PayRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onResult(boolean success, PayQueryResult result, int code, String msg) {
        if (success) {
            requester.sendMessage(PayRequester.PAY_QUERY, result);
        } else {
            requester.sendMessageWithBody(PayRequester.PAY_QUERY_ERROR, code, 0, msg);
        }
    }

    @Override
    public void onError(int statusCode, String msg) {
        requester.sendMessageWithBody(PayRequester.PAY_QUERY_ERROR, statusCode, 0, msg);
    }
}
