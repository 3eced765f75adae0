/*
 * Listener for CacheManager's main data cache. Write completions are ignored, and a non-null
 * HomeContent is posted to the owner's handler as message 65540, with arg1 0 and arg2 256.
 */
package com.gartalix.gona.net;

import android.os.Message;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.data.model.home.HomeContent;

class MainDataCallback implements JsonFileCache.CacheListener<HomeContent> {
	
	final CacheManager owner;

    MainDataCallback(CacheManager owner) {
        this.owner = owner;
    }
	
	@Override
	public void onWritten(String key) {
		
	}

	@Override
	public void onLoaded(String key, HomeContent content) {
		if (null != content) {
			HomeContent homeContent = content;
			Message msg = Message.obtain(owner.handler, 65540, 0, 256, homeContent);
			msg.sendToTarget();
		}
	}
}
