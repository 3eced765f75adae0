package com.gartalix.gona.ui.common.address.adapter.listener;

import com.gartalix.gona.region.AddressInfo;

/** Row actions of the address list. */
public interface AddressActionCallback {
    void onEditAddress(AddressInfo addressInfo);

    void onDeleteAddress(AddressInfo addressInfo);
}
