/*
 * Closes the payment screen through finishWithResult when the top layout is tapped, returning the
 * current resultStatus.
 */
package com.gartalix.gona.pay;

import android.view.View;

class TopLayoutClickListener implements View.OnClickListener {
    final PayActivity activity;

    TopLayoutClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
