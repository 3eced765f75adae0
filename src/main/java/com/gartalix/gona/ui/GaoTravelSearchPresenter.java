package com.gartalix.gona.ui;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;

/**
 * 目的地列表加载器。
 */
public class GaoTravelSearchPresenter extends HandlerDispatcher {

	public GaoTravelSearchPresenter(Context context, Handler handler) {
		super(context, handler);
	}

	/** Loads the hot and history destinations; HotDestCallback answers with 65538 or 65539. */
	public void loadData() {
		DeviceSessionManager.getInstance(context).queryDestList(new HotDestCallback(this));
	}
}
