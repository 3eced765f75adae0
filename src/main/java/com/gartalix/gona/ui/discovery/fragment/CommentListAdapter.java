/*
 * List adapter over ActivityItem comments that delegates all row binding. Whenever the base
 * adapter calls convert with a ViewHolder and its item, both are passed unchanged to the
 * presenter's bindComment.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.content.Context;

import com.gartalix.gona.api.data.feed.ActivityItem;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class CommentListAdapter extends BaseListAdapter<ActivityItem> {

    final LiveDetailComment presenter;

    CommentListAdapter(LiveDetailComment presenter, Context context, int layoutResId, List<ActivityItem> data) {
        super(context, layoutResId, data);
        this.presenter = presenter;
    }

    @Override
    protected void convert(ViewHolder viewHolder, ActivityItem itemData) {
        presenter.bindComment(viewHolder, itemData);
    }

}
