/*
 * Handles a tap on one pay-way row. It makes that row the only selected one and stores its
 * position as payWayIndex, which ConfirmPayClickListener reads to choose the channel.
 */
package com.gartalix.gona.pay;

import android.view.View;

class PayWayClickListener implements View.OnClickListener {
    final PayActivity.PayWayAdapter adapter;
    final int position;

    PayWayClickListener(PayActivity.PayWayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.getActivity().selectPayWay(position);
        adapter.getActivity().payWayIndex = position;
    }
}
