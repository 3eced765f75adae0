package com.gartalix.gona.data.model.travel;

import com.gartalix.gona.data.model.around.AroundItem;

import java.util.List;

/**
 * The entries of a local guide's introduction or must-buy list.
 */
public class GuideResponse {

	public List<AroundItem> items;
}
