/*
 * Plain model holding a single public user id.
 */
package com.gartalix.gona.api.data.live;

public class LiveListModel {

	public long userId;
}
