package com.gartalix.gona.ui.adapter;

import android.app.Dialog;
import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.db.message.NotiMessage;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;
import com.gartalix.gona.ui.base.util.DateUtils;

import java.util.List;

/**
 * Stored push messages of one message-center page, newest first. A long press offers to delete the
 * message (dialog, RemoveItemClickListener).
 */
public class MessageListAdapter extends BaseListAdapter<NotiMessage> {

    final List<NotiMessage> items;
    Dialog dialog;

    public MessageListAdapter(Context context, List<NotiMessage> items) {
        super(context, R.layout.item_noti_interative_message, items);
        this.items = getItems();
    }

    /** A message that has just arrived goes on top. */
    public void addItem(NotiMessage item) {
        getItems().add(0, item);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, NotiMessage item) {
        holder.setText(R.id.tv_comment, item.getMessage())
                .setText(R.id.tv_time, DateUtils.formatSlashDateTime(item.getCreateTime()));
        holder.getConvertView().setOnLongClickListener(new MessageLongClickListener(this, item));
    }
}
