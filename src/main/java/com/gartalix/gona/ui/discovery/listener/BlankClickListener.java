/*
 * Click listener that ignores every click it receives.
 */
package com.gartalix.gona.ui.discovery.listener;

import android.view.View;

final class BlankClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
