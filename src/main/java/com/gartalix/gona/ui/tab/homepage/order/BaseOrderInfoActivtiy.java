/*
 * Base screen for order activities that guards leaving: the back key shows a leave dialog unless
 * canFinish is true, and the title-bar left button gets a BaseOrderInfoClickListener on every
 * resume.
 */
package com.gartalix.gona.ui.tab.homepage.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseFragmentActivity;

public class BaseOrderInfoActivtiy extends BaseFragmentActivity  {
	Dialog dialog;
	protected boolean canFinish = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    hasTitleBar=true;
	    super.onCreate(savedInstanceState);
	    
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        setLeftButtonListener(R.drawable.arrow_back_gray,
                 new BaseOrderInfoClickListener(this));
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：不能直接结束时弹出对话框
        if (KeyEvent.KEYCODE_BACK == keyCode) {
        	// Back is always consumed here; with canFinish false the dialog is kept in a field so
        	// onStop can dismiss it.
        	if(!canFinish){
        		dialog = OrderDialogs.showLeaveDialog(BaseOrderInfoActivtiy.this);
        	}else{
        		finish();
        	}
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	@Override
    protected void onStop() {
        super.onStop();
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
