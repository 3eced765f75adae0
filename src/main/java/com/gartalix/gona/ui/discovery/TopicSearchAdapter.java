/*
 * List adapter for topic search results that hands each Label row to the activity's bindLabelView,
 * always passing true as the third argument.
 */
package com.gartalix.gona.ui.discovery;

import android.content.Context;

import com.gartalix.gona.domain.entity.label.Label;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class TopicSearchAdapter extends BaseListAdapter<Label> {

	final AddTopicSearch activity;

	TopicSearchAdapter(AddTopicSearch activity, Context context, int layoutResourceId, List<Label> items) {
		super(context, layoutResourceId, items);
		this.activity = activity;
	}

	@Override
	protected void convert(ViewHolder holder, Label item) {
		activity.bindLabelView(holder, item, true);
	}
}
