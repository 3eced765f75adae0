/*
 * Listener for CacheManager's main page recommands cache. Finished writes are ignored, and a
 * non-null MainRecommands is posted to the owner's handler as message 65559, with arg1 0 and arg2
 * 256.
 */
package com.gartalix.gona.net;

import android.os.Message;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.data.model.home.MainRecommands;

class MainRecommandsCallback implements JsonFileCache.CacheListener<MainRecommands> {
	
	final CacheManager owner;
	
    MainRecommandsCallback(CacheManager owner) {
        this.owner = owner;
    }
	 
	@Override
	public void onWritten(String key) {
		
	}

	@Override
	public void onLoaded(String key, MainRecommands content) {
		if (null != content) {
			MainRecommands mainRecommands = content;
			Message msg = Message.obtain(owner.handler, 65559, 0, 256, mainRecommands);
			msg.sendToTarget();
		}
	}
}
