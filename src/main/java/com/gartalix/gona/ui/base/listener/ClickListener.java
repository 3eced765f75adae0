/*
 * Single-method click callback that receives the clicked view.
 */
package com.gartalix.gona.ui.base.listener;

import android.view.View;

public interface ClickListener {
	void onClick(View view);
}
