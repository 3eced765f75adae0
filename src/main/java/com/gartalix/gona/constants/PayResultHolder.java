/*
 * Holds one BaseResp, set by the constructor and returned unchanged by getResp.
 */
package com.gartalix.gona.constants;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResultHolder {

	private BaseResp resp;

	public PayResultHolder(BaseResp resp) {
		this.resp = resp;
	}

	public BaseResp getResp() {
		return resp;
	}
}
