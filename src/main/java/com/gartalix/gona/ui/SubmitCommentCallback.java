/*
 * Forwards the praise submission reply. Success posts code 131095 with the PraiseResult as obj. A
 * failed reply or onError posts 131096 with the error code in arg1 and the message as obj.
 */
package com.gartalix.gona.ui;

import com.gartalix.gona.e.callback.ResultCallback;

/** 提交评论回调。 */
class SubmitCommentCallback implements ResultCallback<com.gartalix.gona.net.model.praise.PraiseResult> {

	SubmitCommentCallback(ProductRequester requester) {
		this.requester = requester;
	}

	final ProductRequester requester;

	@Override
	public void onResult(final boolean success, final com.gartalix.gona.net.model.praise.PraiseResult result, final int code, final String msg) {
		if (success) {
			requester.sendMessage(131095, result);
		} else {
			requester.sendMessageWithBody(131096, code, 0, msg);
		}
	}

	@Override
	public void onError(final int code, final String msg) {
		requester.sendMessageWithBody(131096, code, 0, msg);
	}

}
