/*
 * Starts the travel screens' network queries through the DeviceSessionManager instance for this
 * context, pairing each query with a fresh callback bound to this object. Those callbacks turn
 * results into message codes through the sendMessage and sendMessageWithBody methods inherited
 * from HandlerDispatcher. PlanCallback and PriceCallback also read the inherited context and
 * handler to build a CacheManager. Each load method returns at once, and its outcome arrives only
 * as a later message.
 */
package com.gartalix.gona.ui.travel.request;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.json.model.CommentRequest;
import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.ui.HandlerDispatcher;

public class TravelRequest extends HandlerDispatcher {

	public TravelRequest(Context context, Handler handler) {
		super(context, handler);
	}

	public void loadItems(int userId, int currentItem)
	{
		// userId also serves as the callback's type, so only userId 1 triggers the trip cache
		// write in PlanCallback.
		DeviceSessionManager.getInstance(context).queryUserRoutes(userId, currentItem, new PlanCallback(this, userId));
	}

	public void loadTags(long currentUserId)
	{
		DeviceSessionManager.getInstance(context).queryUserRoute(currentUserId, new ItemCallback(this));
	}

	public void loadTypes()
	{
		DeviceSessionManager.getInstance(context).queryMyTripContent(new PriceCallback(this));
	}

	public void loadComments(long routeCountryId)
	{

		DeviceSessionManager.getInstance(context).queryLineDetail(routeCountryId,new TagCallback(this));
	}

	public void loadReviews(long lineId)
	{
		DeviceSessionManager.getInstance(context).queryItem(lineId, new FavoriteCallback(this));
	}

	public void loadRatings(long userId)
	{
		DeviceSessionManager.getInstance(context).queryCreateOrderContext(userId,new ReviewCallback(this));
	}

	public void loadFilter(CommentRequest mFilterArgs) {
		DeviceSessionManager.getInstance(context).createOrder(mFilterArgs, new AttentionCallback(this));

	}
	public void loadAttention(long lineId) {
		// lineId is passed for both of loadCalendar's first two arguments.
		DeviceSessionManager.getInstance(context).loadCalendar(lineId,lineId,new CommentCallback(this));
	}
}
