/*
 * Binds each notice item to a list row by filling its title and content views; the base list
 * adapter gets the context, row layout and list, and the owning need-know activity is kept on the
 * adapter.
 */
package com.gartalix.gona.ui.club.activity;

import android.content.Context;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.net.model.club.NeedKnowItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class ActiveDetailNeedKnowAdapter extends BaseListAdapter<NeedKnowItem> {

    final ActiveDetailNeedKnowActivity activity;

    ActiveDetailNeedKnowAdapter(ActiveDetailNeedKnowActivity activity, Context context, int itemLayoutId, List list) {
        super(context, itemLayoutId, list);
        this.activity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, NeedKnowItem item) {
        holder.setText(R.id.cell_need_know_title, item.title).setText(R.id.cell_need_know_content, item.content);
        ((TextView) (holder.getView(R.id.cell_need_know_content))).setMaxLines(Integer.MAX_VALUE);
    }

}
