/*
 * Click handler for order rows that shows a short toast through ToastUtil, using the context
 * stored in the owning ActivityOrderAdapter.
 */
package com.gartalix.gona.ui.adapter;

import android.view.View;

import com.gartalix.gona.ui.base.util.ToastUtil;

class OrderClickListener implements View.OnClickListener
{
	final ActivityOrderAdapter adapter;

	OrderClickListener(ActivityOrderAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		ToastUtil.show(adapter.context, "点击了111111111");
	}
}
