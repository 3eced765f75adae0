/*
 * Dialog body that lists refund reasons, tracks which one is selected, and reports the user's
 * choice through CancelOrderListener. The constructor stores the listener and the reasons before
 * calling initView, because initView hands the reasons list to a CancelReasonAdapter. That adapter
 * reads selectedIndex back from this view to color each row. Tapping a row updates selectedIndex
 * and invalidates the adapter so the rows repaint. The confirm button passes the selected reason's
 * id and text to onConfirm, and the cancel button calls onCancel.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.gartalix.gona.R;
import com.gartalix.gona.json.model.RefundReason;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;

import java.util.List;

public class CancelOrderDialogView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener{
     @ViewInject(R.id.tv_cancle)
     TextView cancelButton;
     @ViewInject(R.id.tv_affirm)
     TextView confirmButton;
     @ViewInject(R.id.base_listview)
     ListView reasonList;
     BaseListAdapter reasonAdapter;
     Context context;
     CancelOrderListener cancelListener;
     List<RefundReason> reasons;
     /**
      * Starts at 1, so the second reason is preselected, or the first when there is only one.
      */
     int selectedIndex = 1;
     public CancelOrderDialogView(Context context, CancelOrderListener cancelListener, List<RefundReason> reasons) {
		super(context);
		setCancelOrderClickListener(cancelListener);
		this.reasons = reasons; // 取消订单原因信息
		// With zero or one reasons, index 1 would be past the end, so it falls to 0; a null list
		// keeps 1.
		if (reasons != null && reasons.size() <= selectedIndex) {
			selectedIndex = 0;
		}
		initView(context);
	}
     
     /**
      * This constructor leaves reasons and the listener null, so a null reasons list reaches the
      * adapter and both buttons do nothing until setCancelOrderClickListener is called.
      */
     public CancelOrderDialogView(Context context) {
		super(context);
		initView(context);
	}
     
     private void initView(Context context) {
    	 this.context = context;
         LayoutInflater.from(context).inflate(R.layout.cancel_order_dialog_view, this);	 
         // Injection fills the @ViewInject fields from the layout just inflated, so it must follow
         // inflate and come before the listener setup below.
         ViewUtils.inject(this);
         cancelButton.setOnClickListener(this);
         confirmButton.setOnClickListener(this);
         reasonAdapter = new CancelReasonAdapter(this, context, R.layout.item_cancel_order_reason, reasons);
         reasonList.setOnItemClickListener(this);
         reasonList.setAdapter(reasonAdapter);
         
     }

	@Override
	public void onClick(View v) {
		 int id = v.getId();
		if (id == cancelButton.getId()) {
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
		} else if (id == confirmButton.getId()) {
			if (cancelListener != null) {
				// The reason is read through the adapter at selectedIndex, which is the position
				// last tapped or the preselected default.
				RefundReason reason = (RefundReason)reasonAdapter.getItem(selectedIndex);
				cancelListener.onConfirm(reason.reasonId, reason.reasonText);
			}
		}
	}
    

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedIndex = position;
		// Invalidating the data makes the list redraw its rows, so convert recolors both the old
		// and the new selection.
		reasonAdapter.notifyDataSetInvalidated();
	}

	public void setCancelOrderClickListener(CancelOrderListener cancelListener){
		this.cancelListener = cancelListener;
	}
	/**
	 * Supplied by the dialog's owner; onConfirm receives the chosen reason's id and text.
	 */
	public interface CancelOrderListener {
        void onCancel();
        void onConfirm(long id ,String reason);
    }

   
}
