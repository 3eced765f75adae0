/*
 * Listener for CacheManager's surround data cache. Finished writes are ignored, and a non-null
 * SurroundData is posted to the owner's handler as message 131121, with arg1 0 and arg2 256.
 */
package com.gartalix.gona.net;

import android.os.Message;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.net.data.discover.SurroundData;

class SurroundDataCallback implements JsonFileCache.CacheListener<SurroundData> {
	final CacheManager owner;

    SurroundDataCallback(CacheManager owner) {
        this.owner = owner;
    }
	
	@Override
	public void onWritten(String key) {
		
	}

	@Override
	public void onLoaded(String key, SurroundData content) {
		if (null != content) {
			SurroundData surroundData = content;
			Message msg = Message.obtain(owner.handler, 131121, 0, 256, surroundData);
			msg.sendToTarget();
		}
	}
}
