package com.gartalix.gona.service.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.RefundReason;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.HandlerDispatcher;
import com.gartalix.gona.ui.tab.homepage.order.CancelOrderDialogView;

import java.util.List;

/**
 * The buyer's orders: pages by type and status, details, cancelling (with a reason picked from the
 * server's list, or without one when the list is empty) and confirming receipt. Replies reach the
 * handler as MSG_* below; failures carry the error code in arg1, except a list page, which keeps
 * the tab (status) in arg1 and puts the code in arg2 (on success arg2 is the page number).
 */
public class OrderService extends HandlerDispatcher {
    public static final int MSG_LIST_OK = 1, MSG_LIST_FAILED = 2;
    public static final int MSG_CLOSE_OK = 3, MSG_CLOSE_FAILED = 4;
    public static final int MSG_DETAIL_OK = 5, MSG_DETAIL_FAILED = 6;
    /** Shows progress, the text in obj. */
    public static final int MSG_PROGRESS = 7;
    public static final int MSG_CONFIRM_OK = 8, MSG_CONFIRM_FAILED = 9;

    /** typeCode per order type: 0 travel, 1 hotel, 2 scenic spot, 3 gift, 4 activity. */
    static final String[] TYPE_CODES = {"LINE", "HOTEL", "SPOTS", "GIFT", "ACTIVITY"};
    /** statusCode per list tab: all, unpaid, paid, refunds. */
    static final String[] STATUS_CODES = {null, "NOT_PAY", "PAID", "REFUND"};

    public OrderService(Context context, Handler handler) {
        super(context, handler);
    }

    private DeviceSessionManager session() {
        return DeviceSessionManager.getInstance(context);
    }

    public static String getStatusText(String status, Context context) {
        int resId;
        if ("NOT_PAY".equals(status)) {
            resId = R.string.order_status_not_pay;
        } else if ("PAID".equals(status)) {
            resId = R.string.order_status_paid;
        } else if ("FINISH".equals(status)) {
            resId = R.string.order_status_finish;
        } else if ("CANCEL".equals(status)) {
            resId = R.string.order_status_cancel;
        } else if ("REFUND".equals(status)) {
            resId = R.string.order_status_refund;
        } else {
            return status;
        }
        return context.getString(resId);
    }

    public void getOrderList(Integer orderType, int status, int pageSize, int pageNo) {
        session().queryOrders(TYPE_CODES[orderType], STATUS_CODES[status], pageNo, pageSize,
                new OrderCallback<>(this, MSG_LIST_OK, MSG_LIST_FAILED, status, pageNo));
    }

    public void loadOrderDetails(long orderId) {
        session().queryOrderDetail(orderId, new OrderCallback<>(this, MSG_DETAIL_OK, MSG_DETAIL_FAILED, -1, 0));
    }

    /** Closes the order without a reason list; action is sent as the cancel reason. */
    public void updateOrderStatus(long orderId, String cancelReason) {
        sendMessage(MSG_PROGRESS, context.getString(R.string.order_cancelling));
        session().closeOrder(orderId, cancelReason, new OrderCallback<>(this, MSG_CLOSE_OK, MSG_CLOSE_FAILED, -1, 0));
    }

    public void confirmReceipt(long orderId) {
        session().confirmDelivery(orderId, new OrderCallback<>(this, MSG_CONFIRM_OK, MSG_CONFIRM_FAILED, -1, 0));
    }

    /** Asks the server for the cancel reasons of this kind of order; the choice closes the order. */
    public void cancelOrder(long orderId, String bizType) {
        session().queryCloseReasons(bizType, new ReasonListCallback(this, orderId));
    }

    void showCancelDialog(long orderId, List<RefundReason> reasons) {
        Dialog dialog = new Dialog(context, R.style.kangzai_dialog);
        CancelDialogListener listener = new CancelDialogListener(this, dialog, orderId);
        dialog.setContentView(new CancelOrderDialogView(context, listener, reasons));
        dialog.show();
    }

    void closeOrder(long orderId, long reasonId) {
        sendMessage(MSG_PROGRESS, context.getString(R.string.order_cancelling));
        session().closeOrderWithReason(orderId, (int) reasonId, new OrderCallback<>(this, MSG_CLOSE_OK, MSG_CLOSE_FAILED, -1, 0));
    }
}
