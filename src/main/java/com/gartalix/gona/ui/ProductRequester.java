/*
 * Starts product requests through the DeviceSessionManager for the stored context. Each reply goes
 * to a new callback bound to this requester, which posts it as a message to the handler given at
 * construction. Detail replies use MSG_DETAIL_OK and MSG_DETAIL_ERROR; praise replies use the
 * codes posted by SubmitCommentCallback.
 */
package com.gartalix.gona.ui;

import android.content.Context;
import android.os.Handler;

import com.gartalix.gona.net.DeviceSessionManager;

/**
 * 商品请求器。
 * 
 */

public class ProductRequester extends HandlerDispatcher {

	/** 商品详情返回。 */
	public static final int MSG_DETAIL_OK = 4097, MSG_DETAIL_ERROR = 4098;

	private Context context3;

	/**
	 * @param handler
	 *            处理器
	 */
	public ProductRequester(final Context context, final Handler handler) {
		super(context, handler);
		context3 = context;
	}

	/**
	 * 详情加载。
	 * 
	 * @param id 商品id
	 */
	public void loadDetail(final long id) {
		DeviceSessionManager.getInstance(this.context3).queryItem(id, new ProductDetailCallback(this));
	}

	/** 发表评论。 */
	public void submitPraise(final long itemId, final String outType, final int praiseType) {
		DeviceSessionManager.getInstance(this.context3).submitPraise(itemId, outType, praiseType, new SubmitCommentCallback(this));
	}
}
