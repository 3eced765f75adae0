/*
 * Turns the product detail reply into requester messages. Success posts MSG_DETAIL_OK with the
 * SouvenirInfo as obj. A failed reply and onError both post MSG_DETAIL_ERROR with the code in arg1
 * and the text as obj, so the receiver handles a single error shape.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;

/** 商品详情回调。 */
class ProductDetailCallback implements ResultCallback<com.gartalix.gona.json.model.product.SouvenirInfo> {

	ProductDetailCallback(ProductRequester requester) {
		this.requester = requester;
	}

	final ProductRequester requester;

	@Override
	public void onError(final int code, final String msg) {
		requester.sendMessageWithBody(ProductRequester.MSG_DETAIL_ERROR, code, 0, msg);
	}

	@Override
	public void onResult(final boolean success, final com.gartalix.gona.json.model.product.SouvenirInfo result, final int code, final String msg) {
		if (success) {
			requester.sendMessage(ProductRequester.MSG_DETAIL_OK, result);
		} else {
			requester.sendMessageWithBody(ProductRequester.MSG_DETAIL_ERROR, code, 0, msg);
		}
	}

}
