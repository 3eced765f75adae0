package com.gartalix.gona.net.model.label;

import com.gartalix.gona.domain.entity.label.Label;

/** A tag with its id; the name comes from Label, which AddTopicSearch lists. */
public class ActivityLabel extends Label {

	private static final long serialVersionUID = -3925125412590542815L;

	public long id;
}
