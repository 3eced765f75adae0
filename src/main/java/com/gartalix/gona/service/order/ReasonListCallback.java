package com.gartalix.gona.service.order;

import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.RefundReasonList;

/**
 * With reasons, lets the user pick one; an empty list closes the order without a reason; a
 * failure is reported as MSG_CLOSE_FAILED with the code in arg1.
 */
class ReasonListCallback implements ResultCallback<RefundReasonList> {
    final OrderService service;
    final long orderId;

    ReasonListCallback(OrderService service, long orderId) {
        this.service = service;
        this.orderId = orderId;
    }

    @Override
    public void onResult(boolean success, RefundReasonList result, int code, String msg) {
        if (!success) {
            onError(code, msg);
        } else if (result != null && result.reasons != null && result.reasons.size() > 0) {
            service.showCancelDialog(orderId, result.reasons);
        } else {
            service.updateOrderStatus(orderId, "CANCEL");
        }
    }

    @Override
    public void onError(int code, String msg) {
        service.sendMessageWithBody(OrderService.MSG_CLOSE_FAILED, code, 0, msg);
    }
}
