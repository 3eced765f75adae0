/*
 * Builds the buyer's order, itinerary and payment requests and pairs each one with a task that
 * turns the reply into a typed result for a ResultCallback. Each public request method first calls
 * verifyNetwork(listener) and returns if it is false. It then builds the request object, wraps it
 * with the listener in a BaseLoader.ResponseCallback subclass bound to this client, and calls
 * dispatch on that task with the same request. A shared instance lives in a static field that
 * getInstance fills on first use and release clears.
 */
package com.gartalix.gona.net;

import android.content.Context;
import android.os.Handler;

import com.shop.api.model.CloseOrderParam;
import com.shop.api.model.CreateOrderParam;
import com.e.a.api.request.BuyerCloseOrderApi;
import com.e.a.api.request.BuyerCloseOrderWithReasonApi;
import com.e.a.api.request.BuyerConfirmGoodsDeliveriedApi;
import com.e.a.api.request.CreateOrderApi;
import com.e.a.api.request.GetCloseOrderReasonListApi;
import com.e.a.api.request.GetCreateOrderContextApi;
import com.e.a.api.request.GetLoginPayInfoApi;
import com.e.a.api.request.GetPayInfoApi;
import com.e.a.api.request.GetPayStatusInfoApi;
import com.e.a.api.request.GetUserRouteApi;
import com.e.a.api.request.GetWxPayInfoApi;
import com.e.a.api.request.PageQueryBizOrderForBuyerApi;
import com.e.a.api.request.PageQueryUserRouteApi;
import com.e.a.api.request.QueryBizOrderForBuyerApi;
import com.app.sdk.net.DeviceInfo;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.json.model.AlipayOrderInfo;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.json.model.HotelInfo;
import com.gartalix.gona.json.model.HotelOrderInfo;
import com.gartalix.gona.json.model.OrderDetailsResponse;
import com.gartalix.gona.json.model.OrderListResponse;
import com.gartalix.gona.json.model.PageResult;
import com.gartalix.gona.json.model.PayQueryResult;
import com.gartalix.gona.json.model.PurchaseItem;
import com.gartalix.gona.json.model.RefundReasonList;
import com.gartalix.gona.json.model.WechatPayParams;
import com.gartalix.gona.ui.base.util.StringUtils;

import org.json.JSONException;

/**
 * The context, imageLoader, handler and cachedValue fields assigned here are inherited, as are the
 * verifyNetwork, handleCode and handleError methods that the response tasks call on their owner.
 */
public class ApiClient3 extends BaseLoader {

    /**
     * Guarded by the ApiClient3 class lock, which the static synchronized getInstance holds and
     * release takes explicitly.
     */
    private static ApiClient3 instance;

    /**
     * Public, so clients can also be built apart from the shared instance. The inherited fields
     * are assigned first and cachedValue is set from loadValue() last, so loadValue runs once per
     * constructed client, after the fields hold the new values.
     */
    public ApiClient3(Context context, DeviceInfo imageLoader, Handler callbackHandler) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.handler = callbackHandler;
        cachedValue = loadValue();
    }

    /**
     * Only the first call's arguments are used, and later arguments are ignored while an instance
     * exists. Example: getInstance(a, d, h) followed by getInstance(b, d2, h2) returns the client
     * holding a, d and h until release clears it.
     */
    public static synchronized ApiClient3 getInstance(Context context, DeviceInfo imageLoader,
                                                      Handler callbackHandler) {
        if (instance == null) {
            instance = new ApiClient3(context, imageLoader, callbackHandler);
        }

        return instance;
    }

    public void release() {
        // Takes the same lock as getInstance, so a concurrent getInstance sees either the old
        // instance or null. Only the static reference is cleared and this object's fields are
        // untouched, so the next getInstance builds a new client.
        synchronized (ApiClient3.class) {
            if (instance != null) {
                instance = null;
            }
        }
    }

    /**
     * Sends a close request carrying a free-text reason. DeleteRequestTask reports true only when
     * the response data exists and its value is true.
     */
    public void cancelOrder(long orderId, String cancelReason, ResultCallback<Boolean> listener){
        // A null cancelReason or an id of zero or less returns without calling the listener.
        if(!verifyNetwork(listener) || cancelReason==null || orderId<=0){
            return;
        }

        BuyerCloseOrderApi api = new BuyerCloseOrderApi(orderId,cancelReason);
        DeleteRequestTask task = new DeleteRequestTask(this,listener,api);
        // The task keeps its own reference to api and reads the reply from it, so dispatch must
        // receive the same object the task was built with, as every method here does.
        task.dispatch(api);
    }

    /**
     * A null orderRequest returns after the network check and sends no request. A JSONException
     * from the conversion is thrown to the caller, and in that case no request is sent either.
     */
    public void createOrder(CommentRequest orderRequest,final ResultCallback<HotelInfo> listener) throws JSONException {

        if(!verifyNetwork(listener) || orderRequest==null){
            return;
        }

        // Round-trips the request through JSON, so only fields that CommentRequest.toJson writes
        // and CreateOrderParam.fromJson reads reach CreateOrderApi.
        CreateOrderParam orderParam = CreateOrderParam.fromJson(orderRequest.toJson());

       CreateOrderApi api = new CreateOrderApi(orderParam);

        ListRequestTask task = new ListRequestTask(this,listener,api);
        task.dispatch(api);

    }


    public void getCreateOrderContext(long itemId,final ResultCallback<HotelOrderInfo> listener) {
        if(!verifyNetwork(listener)){
            return;
        }

        // itemId is sent as given, with no range check.
        GetCreateOrderContextApi request = new GetCreateOrderContextApi(itemId);
        // ItemRequestTask parses the response data into a HotelOrderInfo, or passes null when the
        // response has none.
        ItemRequestTask task = new ItemRequestTask(this,listener,request);
        task.dispatch(request);
    }

    public void getUserRoute(long routeId, final ResultCallback<PurchaseItem> listener) {
        if(!verifyNetwork(listener)){
            return;
        }

        // routeId is sent as given, with no range check.
        GetUserRouteApi request = new GetUserRouteApi(routeId);
        // ProfileRequestTask2 turns the reply into a PurchaseItem, or null when the response has
        // no data.
        ProfileRequestTask2 task = new ProfileRequestTask2(this,listener,request);

        task.dispatch(request);
    }

    /**
     * 分页查询订单信息
     *
     * @param typeCode    订单类型
     * @param statusCode  状态码
     * @param currentPage 当前页码
     * @param pageSize    每页大小
     */
    public void queryOrders(String typeCode, String statusCode, int currentPage, int pageSize,final ResultCallback<OrderListResponse> listener) {

        if(!verifyNetwork(listener)){
            return;
        }

        // Each filter is optional: a code for which StringUtils.isEmpty is true, or a page number
        // or size of zero or less, is left unset, so the request keeps whatever default it has.
        // Example: queryOrders("", "s", 0, 20) sets only statusCode "s" and pageSize 20.
        PageQueryBizOrderForBuyerApi request = new PageQueryBizOrderForBuyerApi();
        if(!StringUtils.isEmpty(typeCode)){
            request.setTypeCode(typeCode);
        }
        if(!StringUtils.isEmpty(statusCode)){
            request.setStatusCode(statusCode);
        }
        if (currentPage > 0 ) {
            request.setPageNo(currentPage);
        }
        if (pageSize > 0) {
            request.setPageSize(pageSize);
        }
        SearchRequestTask task = new SearchRequestTask(this,listener,request);
        task.dispatch(request);
    }

    /*
    分页获取旅程
     */
    public void queryUserRoutes(int currentPage, int pageSize,final ResultCallback<PageResult> listener){
        if(!verifyNetwork(listener)){
            return;
        }

        // Paging works as in queryOrders, so a currentPage or pageSize of zero or less is not set.
        // PageRequestTask parses the reply into a PageResult.
        PageQueryUserRouteApi request = new PageQueryUserRouteApi();

        if (currentPage > 0 ) {
            request.setPageNo(currentPage);
        }
        if (pageSize > 0) {
            request.setPageSize(pageSize);
        }

        PageRequestTask task = new PageRequestTask(this,listener,request);
        task.dispatch(request);

    }

    /**
     * 查看订单详情
     *
     * @param orderId 订单id
     */
    public void getOrderDetail(long orderId,final ResultCallback<OrderDetailsResponse> listener) {
        if(!verifyNetwork(listener)){
            return;
        }
        // orderId is sent without a range check, and InfoRequestTask parses the reply into an
        // OrderDetailsResponse.
        QueryBizOrderForBuyerApi request = new QueryBizOrderForBuyerApi(orderId);
        InfoRequestTask task = new InfoRequestTask(this,listener,request);
        task.dispatch(request);
    }


    public void confirmGoodsDelivered(long orderId,final ResultCallback<Boolean> listener) {
        if(!verifyNetwork(listener)){
            return;
        }
        // Unlike cancelOrder, the id is not checked here. The listener receives the Boolean from
        // the response.
        BuyerConfirmGoodsDeliveriedApi request = new BuyerConfirmGoodsDeliveriedApi(orderId);
        StatusRequestTask task = new StatusRequestTask(this,listener,request);
        task.dispatch(request);
    }

    /**
     * 获取关闭订单原因列表
     *
     * @param bizType 订单类型
     */
    public void getCloseOrderReasons(String bizType,final  ResultCallback<RefundReasonList> listener) {
        if(!verifyNetwork(listener)){
            return;
        }

        // bizType is passed as given, with no null or empty check, and SessionTask handles the
        // reply.
        GetCloseOrderReasonListApi api = new GetCloseOrderReasonListApi(bizType);
        SessionTask task = new SessionTask(this,listener,api);
        task.dispatch(api);

    }

    /**
     * 取消订单带原因
     */
    public void closeOrder(long orderId, int reasonId,final ResultCallback<Boolean> listener) {
        if(!verifyNetwork(listener)){
            return;
        }
        // Unlike cancelOrder, neither orderId nor reasonId is range-checked here.
        // FavoriteRequestTask reports the response Boolean, which is false when the response
        // carries no data.
        CloseOrderParam orderParam = new CloseOrderParam();
        orderParam.orderId = orderId;
        orderParam.reasonId = reasonId;
        BuyerCloseOrderWithReasonApi api = new BuyerCloseOrderWithReasonApi(orderParam);
        FavoriteRequestTask task = new FavoriteRequestTask(this,listener,api);

        task.dispatch(api);
    }

    public void getPayInfo(long orderId, String payMethod, final ResultCallback<AlipayOrderInfo> listener) {
        if(!verifyNetwork(listener)){
            return;
        }
        // Takes the same arguments as getLoginPayInfo but uses a different request class and task.
        // Both deliver an AlipayOrderInfo, or null when the response has no data.
        GetPayInfoApi api = new GetPayInfoApi(orderId,payMethod);
        UserRequestTask task = new UserRequestTask(this,listener,api);
        task.dispatch(api);
    }

    public void getLoginPayInfo(long orderId, String payMethod, final ResultCallback<AlipayOrderInfo> listener) {
        if(!verifyNetwork(listener)){
            return;
        }
        // Counterpart of getPayInfo, built on GetLoginPayInfoApi and UserInfoRequestTask.
        GetLoginPayInfoApi api = new GetLoginPayInfoApi(orderId,payMethod);
        UserInfoRequestTask task = new UserInfoRequestTask(this,listener,api);
        task.dispatch(api);
    }

    public void getWxPayInfo(long orderId, String payMethod, String clientIp,final ResultCallback<WechatPayParams> listener) {
        if(!verifyNetwork(listener)){
            return;
        }
        // clientIp is sent along with the order id and pay method. None of them are checked here.
        GetWxPayInfoApi api = new GetWxPayInfoApi(orderId,payMethod,clientIp);
        DetailRequestTask task = new DetailRequestTask(this,listener,api);
        task.dispatch(api);
    }

    /**
     * 查询支付状态
     */
    public void getPayStatus(long orderId,final ResultCallback<PayQueryResult> listener) {
        if(!verifyNetwork(listener)){
            return;
        }
        // CountRequestTask parses the reply into a PayQueryResult. orderId is not range-checked.
        GetPayStatusInfoApi api = new GetPayStatusInfoApi(orderId);
        CountRequestTask task = new CountRequestTask(this,listener,api);
        task.dispatch(api);
    }

}
