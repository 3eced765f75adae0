package com.gartalix.gona.ui.adapter;

import android.view.View;

import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.service.notification.OrderNotifier;

/**
 * Click handler for one message row. It unregisters the item from the notifier, drops it from the
 * adapter's list, refreshes the list, then closes the dialog.
 */
class RemoveItemClickListener implements View.OnClickListener {

    final NotiMessage item;
    final MessageAdapter adapter;

    RemoveItemClickListener(MessageAdapter owner, NotiMessage item) {
        this.adapter = owner;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        OrderNotifier.getInstance().removeListener(item);
        adapter.items.remove(item);
        adapter.notifyDataSetChanged();
        adapter.dialog.dismiss();
    }
}
