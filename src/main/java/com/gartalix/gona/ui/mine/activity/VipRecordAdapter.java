/*
 * Binds each VipRecord into a row. The icon is loaded at 150 by 150 with a default image, the
 * record message is shown, and the record time is formatted with the activity's dateFormat.
 */
package com.gartalix.gona.ui.mine.activity;

import android.content.Context;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.vip.VipRecord;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

class VipRecordAdapter extends BaseListAdapter<VipRecord> {
    final VipCenterActivity activity;

    VipRecordAdapter(VipCenterActivity activity, Context context, int resId) {
        super(context, resId);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder viewHolder, VipRecord item) {
        TextView msgView = (TextView) viewHolder.getView(R.id.tv_message);
        TextView timeView = (TextView) viewHolder.getView(R.id.tv_time);
        viewHolder.setImage(R.id.iv_icon, item.icon, 150, 150, R.drawable.icon_default_150_150);
        msgView.setText(item.message);
        // Every row formats its time with the one dateFormat held by the activity, so all rows
        // share the same date pattern.
        timeView.setText(activity.dateFormat.format(item.time));
    }
}
