/*
 * Closes the payment screen through finishWithResult when the bottom layout is tapped, so the
 * caller receives the current resultStatus.
 */
package com.gartalix.gona.pay;

import android.view.View;

class BottomLayoutClickListener implements View.OnClickListener {
    final PayActivity activity;

    BottomLayoutClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResult();
    }
}
