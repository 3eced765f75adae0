/*
 * Forwards address requests to the shared DeviceSessionManager. Each reply comes back to the
 * handler as a message through MessageCallback, and every call pairs its own success and failure
 * codes. The calls return at once, and callers match the later replies by message code.
 */
package com.gartalix.gona.ui.common.address;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.region.AddressInfo;
import com.gartalix.gona.region.RegionEntryList;
import com.gartalix.gona.ui.HandlerDispatcher;
import com.gartalix.gona.ui.common.person.MessageCallback;

/**
 * The user's delivery addresses. Messages: list 327696/327697 (obj RegionEntryList), add
 * 327698/327699, delete 327700/327701, edit 327702/327703; a failure carries the code in arg1.
 */
public class AddressPresenter extends HandlerDispatcher {

    public AddressPresenter(Context context, Handler handler) {
        super(context, handler);
    }

    private DeviceSessionManager session() {
        return DeviceSessionManager.getInstance(context);
    }

    public void loadAddresses(long userId) {
        session().getUserAddresses(userId, new MessageCallback<RegionEntryList>(this, 327696, 327697));
    }

    public void addAddress(AddressInfo address) {
        session().addAddress(address, new MessageCallback<AddressInfo>(this, 327698, 327699));
    }

    public void deleteAddress(long addressId) {
        // Only the id is sent. The reply is a Boolean, and MessageCallback reports a false reply
        // with the failure code.
        session().deleteAddress(addressId, new MessageCallback<Boolean>(this, 327700, 327701));
    }

    public void updateAddress(AddressInfo address) {
        // The whole edited AddressInfo is sent, and a false reply also ends up as the failure
        // message.
        session().editAddress(address, new MessageCallback<Boolean>(this, 327702, 327703));
    }
}
