/*
 * Dispatches handler messages for a context. search fetches the destination list and posts the hot
 * areas whose name contains the keyword as MESSAGE_4097.
 */
package com.gartalix.gona;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.data.ExtraInfo;
import com.gartalix.gona.data.model.travel.AreaItem;
import com.gartalix.gona.data.model.travel.ItemDetailResponse;
import com.gartalix.gona.e.callback.ResultCallback;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.HandlerDispatcher;

import java.util.ArrayList;
import java.util.List;

public class GonaMessageHandler extends HandlerDispatcher {
	public static final int MESSAGE_4097 = 0x1001;
	public static final int MESSAGE_4098 = 0x1002;
	public GonaMessageHandler(Context context, Handler handler) {
		super(context, handler);
		this.context = context;
	}

	public void onTextReceived(String textContent) {

	}

	/** Places (the destinations) whose name holds the keyword, posted as 4097 with a List of ExtraInfo. */
	public void search(final String keyword) {
		DeviceSessionManager.getInstance(context).queryDestList(new ResultCallback<ItemDetailResponse>() {
			@Override
			public void onResult(boolean success, ItemDetailResponse result, int code, String message) {
				List<ExtraInfo> places = new ArrayList<ExtraInfo>();
				// A failed call, a null result or null hotAreas gives an empty loop, so an empty
				// list is still posted.
				for (AreaItem area : success && result != null && result.hotAreas != null ? result.hotAreas : new ArrayList<AreaItem>()) {
					// The match is a case-sensitive substring test; an empty keyword matches every
					// area that has a name.
					if (area.name != null && area.name.contains(keyword)) {
						ExtraInfo place = new ExtraInfo();
						// Both label and name take the area name; the id becomes the tag and the
						// image URL the remark.
						place.label = place.name = area.name;
						place.tag = String.valueOf(area.id);
						place.remark = area.imageUrl;
						places.add(place);
					}
				}
				sendMessage(MESSAGE_4097, places);
			}

			@Override
			public void onError(int code, String message) {
				// Errors also post an empty list, so receivers always get a List.
				sendMessage(MESSAGE_4097, new ArrayList<ExtraInfo>());
			}
		});
	}
}
