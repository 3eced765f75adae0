/*
 * Listener for CacheManager's my-trip cache. Finished writes are ignored, and a non-null
 * PageResult is posted to the owner's handler as message 262147, with arg1 0 and arg2 256.
 */
package com.gartalix.gona.net;

import android.os.Message;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.json.model.PageResult;

class MyTripDataCallback implements JsonFileCache.CacheListener<PageResult> {
	final CacheManager owner;

	MyTripDataCallback(CacheManager owner) {
		this.owner = owner;
	}

	@Override
	public void onWritten(String key) {

	}

	@Override
	public void onLoaded(String key, PageResult content) {
		if (null != content) {
			PageResult myTripData = content;
			Message msg = Message.obtain(owner.handler, 262147, 0, 256, myTripData);
			msg.sendToTarget();
		}
	}

}
