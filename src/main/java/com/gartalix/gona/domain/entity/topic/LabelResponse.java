package com.gartalix.gona.domain.entity.topic;

import com.gartalix.gona.domain.entity.label.Label;

import java.util.List;

/**
 * The labels offered when adding a topic: the popular ones and those the user added before.
 */
public class LabelResponse {

	public List<Label> popularLabels;
	public List<Label> addedLabels;
}
