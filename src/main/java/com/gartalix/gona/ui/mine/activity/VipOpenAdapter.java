/*
 * Binds each VipPrivilege into a list row. Each row gets its icon loaded at 150 by 150 with a
 * default image, the title, and the description text.
 */
package com.gartalix.gona.ui.mine.activity;

import android.content.Context;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.vip.VipPrivilege;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

class VipOpenAdapter extends BaseListAdapter<VipPrivilege> {
    final VipOpenActivity activity;

    VipOpenAdapter(VipOpenActivity activity, Context context, int resId) {
        super(context, resId);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder viewHolder, VipPrivilege item) {
        viewHolder.setImage(R.id.iv_icon, item.icon, 150, 150, R.drawable.icon_default_150_150);
        viewHolder.setText(R.id.tv_title, item.title);
        // Literal backslash-n pairs in the description become real line breaks, so the TextView
        // splits them into lines.
        viewHolder.setText(R.id.tv_message1, item.description.replace("\\n", "\n"));
    }
}
