package com.gartalix.gona.ui.discovery;

import android.content.Context;

import com.gartalix.gona.data.model.label.ActivityLabel;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

/**
 * Adapter that leaves row binding to the activity, always passing true as the flag.
 */
class TopicSearchAdapter extends BaseListAdapter<ActivityLabel> {

	final AddTopicSearch activity;

	TopicSearchAdapter(AddTopicSearch activity, Context context, int layoutResourceId, List<ActivityLabel> items) {
		super(context, layoutResourceId, items);
		this.activity = activity;
	}

	@Override
	protected void bindItem(ViewHolder holder, ActivityLabel item) {
		activity.bindItem(holder, item, true);
	}
}
