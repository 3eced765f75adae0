/*
 * Keeps one SouvenirOrderAdapter order line in step with its row's NumberChoose. Both increase and
 * decrease write the new number into the shared OrderLine. They then ask the adapter for the new
 * total price, which also refreshes its total count, and pass that price to the adapter's listener
 * if one is set.
 */
package com.gartalix.gona.ui.adapter;

import com.gartalix.gona.json.model.OrderLine;
import com.gartalix.gona.view.NumberChoose;

class OrderNumberChangeListener implements NumberChoose.OnNumberChangeListener {

    final SouvenirOrderAdapter adapter;
    final OrderLine selection;

    OrderNumberChangeListener(SouvenirOrderAdapter owner, OrderLine selection) {
        adapter = owner;
        this.selection = selection;
    }

    @Override
    public void onIncrease(int mSelectorNumber) {
        selection.quantity = mSelectorNumber;
        if(adapter.listener != null) {
            adapter.listener.onTotalChanged(adapter.getTotalPrice());
        }
    }

    @Override
    public void onDecrease(int mSelectorNumber) {
        selection.quantity = mSelectorNumber;
        if(adapter.listener != null) {
            adapter.listener.onTotalChanged(adapter.getTotalPrice());
        }
    }
}
