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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 目的地搜索建议。Both loads read the destination list: 4099 carries the hot destinations (a List
 * of AreaItem), 4097 the destination names that match the typed text as suggestions (a List of
 * SceneItem). Failures post nothing.
 */
public class SearchSuggestHelper extends HandlerDispatcher {

	public SearchSuggestHelper(Context context, Handler handler) {
		super(context, handler);
	}

	public void loadHotDestinations() {
		load(4099, "");
	}

	/** The destination names that begin with the typed text (any case), each once. */
	public void loadSuggestions(String typed) {
		load(4097, typed);
	}

	private void load(final int msgId, final String typed) {
		DeviceSessionManager.getInstance(context).queryDestList(new ResultCallback<ItemDetailResponse>() {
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
				Set<String> names = new HashSet<String>();
				for (AreaItem area : areas) {
					if (area.name != null && area.name.toLowerCase().startsWith(typed.toLowerCase()) && names.add(area.name)) {
						SceneItem item = new SceneItem();
						item.name = area.name;
						items.add(item);
					}
				}
				sendMessage(msgId, items);
			}

			@Override
			public void onError(int statusCode, String message) {
			}
		});
	}
}
