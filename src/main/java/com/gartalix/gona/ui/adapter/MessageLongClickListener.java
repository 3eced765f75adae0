/*
 * Builds a delete confirmation for one message on each long press; confirming hands the adapter
 * and that message to RemoveItemClickListener, and cancel has no listener.
 */
package com.gartalix.gona.ui.adapter;

import android.content.Context;
import android.view.View;

import com.gartalix.gona.R;
import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.ui.base.util.DialogUtils;

/**
 * Asks whether to delete the pressed message; "delete" runs RemoveItemClickListener.
 */
class MessageLongClickListener implements View.OnLongClickListener {

    final MessageListAdapter adapter;
    final NotiMessage item;

    MessageLongClickListener(MessageListAdapter adapter, NotiMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        Context context = v.getContext();
        // The dialog is kept on the adapter, replacing any earlier one, so other code holding the
        // adapter can reach the dialog that is showing.
        adapter.dialog = DialogUtils.createMessageDialog(context, null, context.getString(R.string.delete_notice),
                context.getString(R.string.label_delete), context.getString(R.string.cancel),
                new RemoveItemClickListener(adapter, item), null);
        adapter.dialog.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
