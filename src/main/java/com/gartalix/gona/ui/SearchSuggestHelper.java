package com.gartalix.gona.ui;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.data.SceneItem;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.data.model.travel.ItemDetailResponse;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.entity.model.ISearchItem;
import com.gartalix.gona.net.DeviceSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地搜索建议。Both loads read the destination list: 4099 carries the hot destinations (a List
 * of AreaItem), 4097 every destination name as a suggestion (a List of SceneItem). Failures post
 * nothing.
 */
public class SearchSuggestHelper extends HandlerDispatcher {

	public SearchSuggestHelper(Context context, Handler handler) {
		super(context, handler);
	}

	public void loadHotDestinations() {
		load(4099);
	}

	public void loadSuggestions() {
		load(4097);
	}

	private void load(final int msgId) {
		DeviceSessionManager.getInstance(context).queryCoupons(new ResultCallback<ItemDetailResponse>() {
			@Override
			public void onResult(boolean success, ItemDetailResponse result, int errorCode, String errorMsg) {
				if (!success) {
					return;
				}
				List<AreaItem> areas = new ArrayList<AreaItem>();
				if (result != null && result.hotAreas != null) {
					areas.addAll(result.hotAreas);
				}
				if (msgId == 4099) {
					sendMessage(msgId, areas);
					return;
				}
				if (result != null && result.historyAreas != null) {
					areas.addAll(result.historyAreas);
				}
				List<ISearchItem> items = new ArrayList<ISearchItem>();
				for (AreaItem area : areas) {
					SceneItem item = new SceneItem();
					item.name = area.name;
					items.add(item);
				}
				sendMessage(msgId, items);
			}

			@Override
			public void onError(int statusCode, String message) {
			}
		});
	}
}
