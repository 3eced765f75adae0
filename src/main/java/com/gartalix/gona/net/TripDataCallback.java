/*
 * Listener for CacheManager's trip cache. Finished writes are ignored, and a non-null
 * RecommendListResult is posted to the owner's handler as message 262151, with arg1 0 and arg2
 * 256.
 */
package com.gartalix.gona.net;

import android.os.Message;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.entity.client.destination.RecommendListResult;

class TripDataCallback implements JsonFileCache.CacheListener<RecommendListResult> {
	final CacheManager owner;
	
	TripDataCallback(CacheManager owner) {
		this.owner = owner; 
	}
	
	@Override
	public void onWritten(String key) {
		
	}

	@Override
	public void onLoaded(String key, RecommendListResult content) {
		if (null != content) {
			RecommendListResult tripData = content;
			Message msg = Message.obtain(owner.handler, 262151, 0, 256, tripData);
			msg.sendToTarget();
		}
	}

}
