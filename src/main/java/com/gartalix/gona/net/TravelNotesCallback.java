/*
 * Listener for CacheManager's travel notes cache. Finished writes are ignored, and a non-null
 * LiveData is posted to the owner's handler as message 196609, with arg1 0 and arg2 256.
 */
package com.gartalix.gona.net;

import android.os.Message;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.net.data.shop.LiveData;

class TravelNotesCallback implements JsonFileCache.CacheListener<LiveData> {
	final CacheManager owner;

	TravelNotesCallback(CacheManager owner) {
		this.owner = owner;
	}

	@Override
	public void onWritten(String key) {

	}

	@Override
	public void onLoaded(String key, LiveData content) {
		if (null != content) {
			LiveData travelNotesData = content;
			Message msg = Message.obtain(owner.handler, 196609, 0, 256, travelNotesData);
			msg.sendToTarget();
		}
	}

}
