/*
 * Listener for CacheManager's live list cache. Finished writes are ignored, and a non-null
 * LiveListResult is posted to the owner's handler as message 8195, with arg1 0 and arg2 256.
 */
package com.gartalix.gona.net;

import android.os.Message;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.net.data.club.LiveListResult;

class LiveListCallback implements JsonFileCache.CacheListener<LiveListResult> {
	final CacheManager owner;

	LiveListCallback(CacheManager owner) {
		this.owner = owner;
	}

	@Override
	public void onWritten(String key) {

	}

	@Override
	public void onLoaded(String key, LiveListResult content) {
		if (null != content) {
			LiveListResult liveData = content;
			Message msg = Message.obtain(owner.handler, 8195, 0, 256, liveData);
			msg.sendToTarget();
		}
	}

}
