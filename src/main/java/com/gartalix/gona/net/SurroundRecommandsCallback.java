/*
 * Listener for CacheManager's surround recommands cache. A non-null result is posted as message
 * 65559 with arg1 0 and arg2 256, the same values MainRecommandsCallback uses, so only the
 * payload's type distinguishes the two.
 */
package com.gartalix.gona.net;

import android.os.Message;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.data.model.surround.SurroundRecommands;

class SurroundRecommandsCallback implements JsonFileCache.CacheListener<SurroundRecommands> {
	
	final CacheManager owner;
	
    SurroundRecommandsCallback(CacheManager owner) {
        this.owner = owner;
    }
	
	@Override
	public void onWritten(String key) {
		
	}

	@Override
	public void onLoaded(String key, SurroundRecommands content) {
		if (null != content) {
			SurroundRecommands surroundRecommands = content;
			Message msg = Message.obtain(owner.handler, 65559, 0, 256, surroundRecommands);
			msg.sendToTarget();
		}
	}
}
