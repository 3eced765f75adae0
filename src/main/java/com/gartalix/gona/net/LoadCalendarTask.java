/*
 * Loads two pieces of data in one batch, an item by firstId and an order context by secondId. It
 * parses each into model objects and merges them into a CalendarData that goes to the callback.
 * Parse failures and success call the callback directly on the running thread, while other
 * exceptions are posted through the owner's handler.
 */
package com.gartalix.gona.net;

import com.app.net.BaseRequest;
import com.e.a.api.request.GetCreateOrderContextApi;
import com.e.a.api.request.GetItemRequest;
import com.gartalix.gona.json.model.product.SouvenirInfo;
import com.gartalix.gona.json.model.CalendarData;
import com.gartalix.gona.json.model.HotelOrderInfo;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.ui.views.calendarpicker.DayInventory;

import java.util.HashMap;

import org.json.JSONException;

class LoadCalendarTask implements Runnable {
    final DeviceSessionManager owner;
    final long firstId;
    final long secondId;
    final ResultCallback callback;

    LoadCalendarTask(DeviceSessionManager owner, long firstId, long secondId, ResultCallback callback) {
        this.owner = owner;
        this.firstId = firstId;
        this.secondId = secondId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            GetItemRequest getHotelParams = new GetItemRequest(firstId);
            GetCreateOrderContextApi getOrderTimes = new GetCreateOrderContextApi(secondId);
            // Both requests run through a single executeAll call, and each one's data is checked
            // separately afterwards, so either may be null.
            ApiClient.executeAll(owner.appContext, owner.deviceInfo, new BaseRequest[]{getHotelParams, getOrderTimes});
            HotelOrderInfo orderInfo = null;
            if (getOrderTimes.getData() != null) {
                // A JSON parse failure is reported at once with code 4108 and a null result and
                // ends the task; this callback call happens directly on the running thread rather
                // than through the handler.
                try {
                    orderInfo = HotelOrderInfo.fromJson(getOrderTimes.getData().toJson());
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onResult(false, null, 4108, e.getMessage());
                    }
                    e.printStackTrace();
                    return;
                }
            }
            SouvenirInfo hotelParams = null;
            if (getHotelParams.getData() != null) {
                try {
                    hotelParams = SouvenirInfo.fromJson(getHotelParams.getData().toJson());
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onResult(false, null, 4108, e.getMessage());
                    }
                    e.printStackTrace();
                    return;
                }
            }
            // Fields of result keep their defaults for any part whose data was null; for example,
            // with no order-context data, result.info is never assigned.
            CalendarData result = new CalendarData();
            if (orderInfo != null) {
                result.info = orderInfo;
            }
            if (hotelParams != null) {
                result.config = hotelParams;
                // buildDayInfo returns a two-element array whose index 0 holds the version as a
                // Long and whose index 1 holds the date map, so the casts below depend on that
                // layout. This step reads result.info.orderTimes.
                Object[] dayInfo = DayInventory.buildDayInfo(result.info.orderTimes, result.config.calendarItems);
                result.version = (Long) dayInfo[0];
                result.dateMap = (HashMap) dayInfo[1];
            }
            if (callback != null) {
                // Success is reported directly on this thread with the order-context request's
                // message, even when parts of result were left empty.
                callback.onResult(true, result, 0, getOrderTimes.getMessage());
            }
        } catch (Exception e) {
            // Any other exception, including one from the batch call or a failed cast, is posted
            // through the handler and reported with code 4099.
            owner.handler.post(new LoadCalendarExceptionNotifier(this, e));
            e.printStackTrace();
        }
    }
}
