/*
 * Calls DeviceSessionManager for the hotel screens: each public method builds its request, makes
 * the call, and passes a callback that turns the answer into a message posted through the
 * HandlerDispatcher base. Successes post 131093, 131095, 393218 or 393220, and failures the
 * matching 131094, 131096, 393219 or 393221. Several methods share a code, so a screen that must
 * tell their answers apart cannot have two of them in flight at once.
 */
package com.gartalix.gona.ui.hotel.api;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.net.model.travel.BookingRequest;
import com.gartalix.gona.ui.HandlerDispatcher;

public class HotelApi extends HandlerDispatcher {
    /**
     * The context is held by the base class and used to look up the DeviceSessionManager instance
     * on every call.
     */
    public HotelApi(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * Success posts 131093, the same code as loadDetail and loadItem.
     */
    public void loadHotelsForBooking(String hotelName, long startDate, String phone,
                              String address, int roomCount, int totalPrice) {
        // Only the booking fields are filled; cityId and paging are not set here.
        BookingRequest req = new BookingRequest();
        req.hotelName = hotelName;
        req.startDate = startDate;
        req.phone = phone;
        req.address = address;
        req.roomCount = roomCount;
        req.totalPrice = totalPrice;
        DeviceSessionManager.getInstance(context)
                .queryHotels(req, new OrderCallback(this));
    }

    /**
     * Success posts 131093 with a HotelListResponse, failure 131094. Only the city and the page
     * reach items.getHotels.
     */
    public void getHotelList(String keyword, long cityId, String checkIn, String checkOut,
                             int pageNo, int pageSize) {
        BookingRequest req = new BookingRequest();
        req.cityId = cityId;
        req.pageNo = pageNo;
        req.pageSize = pageSize;
        DeviceSessionManager.getInstance(context)
                .queryHotels(req, new OrderCallback(this));
    }

    /**
     * Success posts 131093 with a HotelDescInfo via RoomListCallback, failure 131094.
     */
    public void loadDetail(long hotelId) {
        DeviceSessionManager.getInstance(context)
                .queryHotelDetail(hotelId, new RoomListCallback(this));
    }

    /**
     * Success posts 131095, the same code as loadHotelFilter and loadItemsByResource.
     */
    public void submitPraise(long hotelId, String outType, int praiseType) {
        DeviceSessionManager.getInstance(context)
                .submitPraise(hotelId, outType, praiseType, new PriceCallback(this));
    }

    /**
     * Answer arrives as 131095 with a CityListResponse, or 131096 on failure.
     */
    public void loadHotelFilter() {
        DeviceSessionManager.getInstance(context)
                .queryHotelFilter(new DetailCallback(this));
    }

    /**
     * Answer arrives as 131095 with a CancelResult, or 131096 on failure.
     */
    public void loadItemsByResource(long resourceId, String resourceType) {
        DeviceSessionManager.getInstance(context)
                .queryItemsByResource(resourceId, resourceType, new CancelCallback(this));
    }

    /**
     * Answer arrives as 131093 with a SouvenirInfo, or 131094 on failure.
     */
    public void loadItem(long itemId) {
        DeviceSessionManager.getInstance(context)
                .queryItem(itemId, new StatusCallback(this));
    }

    /**
     * Answer arrives as 393218 with a HotelInfo that is never null on success, or 393219 on
     * failure.
     */
    public void createOrder(CommentRequest orderRequest) {
        DeviceSessionManager.getInstance(context)
                .createOrder(orderRequest, new HotelInfoCallback(this));
    }

    /**
     * Answer arrives as 393220 with a HotelOrderInfo that is never null on success, or 393221 on
     * failure.
     */
    public void loadCreateOrderContext(long itemId) {
        DeviceSessionManager.getInstance(context)
                .queryCreateOrderContext(itemId, new RoomInfoCallback(this));
    }
}
