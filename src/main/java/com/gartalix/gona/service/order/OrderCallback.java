package com.gartalix.gona.service.order;

import com.gartalix.gona.e.callback.ResultCallback;

/**
 * Posts a reply as successWhat with the result in obj, or failWhat with the code. With a tab
 * (tab >= 0) both carry it in arg1: success adds the page in arg2, failure the code in arg2.
 */
class OrderCallback<T> implements ResultCallback<T> {
    final OrderService service;
    final int successWhat;
    final int failWhat;
    final int tab;
    final int page;

    OrderCallback(OrderService service, int successWhat, int failWhat, int tab, int page) {
        this.service = service;
        this.successWhat = successWhat;
        this.failWhat = failWhat;
        this.tab = tab;
        this.page = page;
    }

    @Override
    public void onResult(boolean success, T result, int code, String msg) {
        if (success) {
            service.sendMessageWithBody(successWhat, Math.max(tab, 0), page, result);
        } else {
            onError(code, msg);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (tab >= 0) {
            service.sendMessageWithBody(failWhat, tab, code, msg);
        } else {
            service.sendMessageWithBody(failWhat, code, 0, msg);
        }
    }
}
