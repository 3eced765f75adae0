/*
 * Shows a single static layout with the base title bar turned off; back closes it with the push_up
 * transition pair instead of the default animation.
 */
package com.gartalix.gona.ui.common;

import android.os.Bundle;
import android.view.KeyEvent;

import com.gartalix.gona.R;
import com.gartalix.gona.ui.base.BaseActivity;

public class WeiXinPublicCodeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasTitleBar = false;
		setContentView(R.layout.ac_weixinpubliccode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the push_up exit animation. Other keys reach the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Called right after finish so that these animations apply to this exit.
			overridePendingTransition(R.anim.push_up_in2, R.anim.push_up_out2);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
