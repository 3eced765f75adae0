/*
 * Issues member-detail, purchase-detail and order-creation requests through DeviceSessionManager
 * using the context held by HandlerDispatcher. Each request gets a callback that posts its own
 * pair of success and failure codes back through this loader.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;
import com.gartalix.gona.json.model.CommentRequest;

public class HomeDataLoader extends HandlerDispatcher {

	public HomeDataLoader(Context context, Handler handler) {
		super(context, handler);
	}

    public void loadMemberDetail(){
        DeviceSessionManager.getInstance(this.context).queryMemberDetail(new HomeLoadCallback(this));
    }

    public void loadMemberPurchaseDetail(){
        DeviceSessionManager.getInstance(this.context).queryMemberPurchaseDetail(new HomeSecondaryCallback(this));
    }

	public void createOrder(CommentRequest orderRequest) {
		// ClubCallback answers with 393218 or 393219.
		DeviceSessionManager.getInstance(this.context).createOrder(orderRequest, new ClubCallback(this));
	}
}
