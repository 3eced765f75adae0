package com.gartalix.gona.service.order;

import android.app.Dialog;

import com.gartalix.gona.ui.tab.homepage.order.CancelOrderDialogView;

/** Cancel only closes the reason dialog; confirm closes it and the order with the chosen reason. */
class CancelDialogListener implements CancelOrderDialogView.CancelOrderListener {
    final OrderService service;
    final Dialog dialog;
    final long orderId;

    CancelDialogListener(OrderService service, Dialog dialog, long orderId) {
        this.service = service;
        this.dialog = dialog;
        this.orderId = orderId;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(long reasonId, String reason) {
        dialog.dismiss();
        service.closeOrder(orderId, reasonId);
    }
}
