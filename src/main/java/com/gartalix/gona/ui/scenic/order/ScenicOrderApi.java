package com.gartalix.gona.ui.scenic.order;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.data.model.scenic.SearchRequest;
import com.gartalix.gona.net.data.scenic.ScenicListRequest;
import com.gartalix.gona.ui.HandlerDispatcher;

/**
 * Runs scenic order requests through DeviceSessionManager. Each call pairs one query with a
 * callback that posts the outcome to the handler.
 */
public class ScenicOrderApi extends HandlerDispatcher {


    /**
     * context and handler are kept by HandlerDispatcher and used by every request below.
     */
    public ScenicOrderApi(Context context, Handler handler) {
        super(context, handler);
    }


    /**
     * Callbacks for submitOrder, loadScenicDetail, cancelOrder, createOrder and loadOrderStatus
     * all post 131093/131094, so the handler tells them apart only by the object type.
     */
    public void submitOrder(ScenicListRequest request) {
        DeviceSessionManager.getInstance(this.context).queryScenics(request, new OrderResultCallback(this));
    }


    public void loadScenicDetail(long scenicId) {
        DeviceSessionManager.getInstance(this.context).queryScenicDetail(scenicId, new ScenicDetailCallback(this));
    }


    public void cancelOrder(long orderId) {
        DeviceSessionManager.getInstance(this.context).queryItem(orderId, new ScenicListCallback(this));
    }


    /**
     * checkVisitor, loadScenicList and updateOrder all report through 131095/131096.
     */
    public void checkVisitor(long itemId, String value) {
        DeviceSessionManager.getInstance(this.context).queryItemsByResource(itemId, value, new TicketCallback(this));
    }


    public void loadScenicList() {
        DeviceSessionManager.getInstance(this.context).queryScenicFilter(new PriceCallback(this));
    }


    public void updateOrder(long itemId, String value, int type) {
        DeviceSessionManager.getInstance(this.context).submitPraise(itemId, value, type, new VisitorCallback(this));
    }


    public void createOrder(SearchRequest request) {
        DeviceSessionManager.getInstance(this.context).searchByKeyword(request, new ContactCallback(this));
    }


    /**
     * Only this request reports through 393218/393219.
     */
    public void loadTicketInfo(CommentRequest request) {
        DeviceSessionManager.getInstance(this.context).createOrder(request, new OrderStatusCallback(this));
    }


    public void loadOrderStatus(long orderId) {
        DeviceSessionManager.getInstance(this.context).queryCreateOrderContext(orderId, new RefundCallback(this));
    }
}
