package com.gartalix.gona.ui.adapter;

import android.view.View;

import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.db.DbManager;

/**
 * Click handler for one message row. It deletes the item from the database, drops it from the
 * adapter's list, refreshes the list, then closes the dialog.
 */
class RemoveItemClickListener implements View.OnClickListener {

    final NotiMessage item;
    final MessageListAdapter adapter;

    RemoveItemClickListener(MessageListAdapter owner, NotiMessage item) {
        this.adapter = owner;
        this.item = item;

    }

    @Override
    public void onClick(View v) {
        DbManager.getInstance(v.getContext().getApplicationContext()).deleteNotification(item);
        adapter.getItems().remove(item);
        adapter.notifyDataSetChanged();
        adapter.dialog.dismiss();
    }
}
