/*
 * Starts the scenic network requests for a screen and routes their results back through an Android
 * Handler. Each public method gets the DeviceSessionManager for the stored context, starts one
 * request and passes it a new callback bound to this object. That callback later posts either the
 * result object, or errorCode, 0 and errorMsg, through the HandlerDispatcher send methods. Results
 * arrive only as handler messages and never as return values, so the caller must handle the
 * message codes in its Handler.
 */
package com.gartalix.gona.ui.scenic.order;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.data.model.scenic.SearchRequest;
import com.gartalix.gona.net.data.scenic.ScenicListRequest;
import com.gartalix.gona.ui.HandlerDispatcher;

public class ScenicOrderApi extends HandlerDispatcher {


    /**
     * The context and handler go to HandlerDispatcher: the request methods read this.context, and
     * the callbacks post to the handler through sendMessage and sendMessageWithBody.
     */
    public ScenicOrderApi(Context context, Handler handler) {
        super(context, handler);
    }


    /**
     * Callbacks for loadScenics, loadScenicDetail, loadItem, searchByKeyword and
     * loadCreateOrderContext all post 131093/131094, so the handler tells them apart only by the
     * object type.
     */
    public void loadScenics(ScenicListRequest scenicQuery) {
        // Each call creates a new callback, so overlapping requests report separately, all to the
        // same handler.
        DeviceSessionManager.getInstance(this.context).queryScenics(scenicQuery, new OrderResultCallback(this));
    }


    public void loadScenicDetail(long scenicId) {
        DeviceSessionManager.getInstance(this.context).queryScenicDetail(scenicId, new ScenicDetailCallback(this));
    }


    public void loadItem(long itemId) {
        DeviceSessionManager.getInstance(this.context).queryItem(itemId, new ScenicListCallback(this));
    }


    /**
     * loadItemsByResource, loadScenicFilter and submitPraise all report through 131095/131096.
     */
    public void loadItemsByResource(long resourceId, String resourceType) {
        DeviceSessionManager.getInstance(this.context).queryItemsByResource(resourceId, resourceType, new TicketCallback(this));
    }


    public void loadScenicFilter() {
        DeviceSessionManager.getInstance(this.context).queryScenicFilter(new PriceCallback(this));
    }


    public void submitPraise(long outId, String outType, int praiseType) {
        DeviceSessionManager.getInstance(this.context).submitPraise(outId, outType, praiseType, new VisitorCallback(this));
    }


    public void searchByKeyword(SearchRequest searchQuery) {
        DeviceSessionManager.getInstance(this.context).searchByKeyword(searchQuery, new ContactCallback(this));
    }


    public void createOrder(CommentRequest orderRequest) {
        // Only createOrder uses OrderStatusCallback, whose 393218/393219 pair keeps order-creation
        // results apart from every other request in this class.
        DeviceSessionManager.getInstance(this.context).createOrder(orderRequest, new OrderStatusCallback(this));
    }


    public void loadCreateOrderContext(long itemId) {
        DeviceSessionManager.getInstance(this.context).queryCreateOrderContext(itemId, new RefundCallback(this));
    }
}
