/*
 * Fills each refund-reason row with its text and colors it by comparing the row position with the
 * owning CancelOrderDialogView's selectedIndex, so the selection state lives in the dialog view.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.content.Context;
import android.widget.TextView;

import com.gartalix.gona.R;
import com.gartalix.gona.json.model.RefundReason;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.adapter.base.ViewHolder;

import java.util.List;

class CancelReasonAdapter extends BaseListAdapter<RefundReason> {

	/**
	 * Kept so selectedIndex can be read at bind time; the dialog changes it on each row tap.
	 */
	final CancelOrderDialogView dialogView;
	
	CancelReasonAdapter(CancelOrderDialogView dialogView,Context contenxt, int layoutId,
			List<RefundReason> datas) {
		super(contenxt, layoutId, datas);
		this.dialogView = dialogView;
	}

	@Override
	protected void convert(ViewHolder holder, RefundReason item) {
		TextView tv_cancel = holder.getView(R.id.tv_reason);
		// highlight the selected reason
		if (holder.getPosition() == dialogView.selectedIndex) {
			tv_cancel.setTextColor(context.getResources().getColor(R.color.main));
		} else {
			tv_cancel.setTextColor(context.getResources().getColor(R.color.color_norm_bebebe));
		}
		tv_cancel.setText(item.reasonText);
	}

}
