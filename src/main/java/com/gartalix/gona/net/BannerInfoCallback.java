/*
 * Listener for CacheManager's banner cache. Finished writes are ignored, and a non-null loaded
 * BannerData is posted to the owner's handler as message 65542.
 */
package com.gartalix.gona.net;

import android.os.Message;

import com.gartalix.gona.e.cache.JsonFileCache;
import com.gartalix.gona.net.data.banner.BannerData;

class BannerInfoCallback implements JsonFileCache.CacheListener<BannerData> {
	
	final CacheManager owner;

    BannerInfoCallback(CacheManager owner) {
        this.owner = owner;
    }
	
	@Override
	public void onWritten(String key) {
		
	}

	@Override
	public void onLoaded(String key, BannerData content) {
		// When the result is null, nothing is sent, so the handler never receives an empty banner
		// payload.
		if (null != content) {
			BannerData bannerInfo = content;
			Message msg = Message.obtain(owner.handler, 65542, 0, 256, bannerInfo);
			msg.sendToTarget();
		}
	}

}
