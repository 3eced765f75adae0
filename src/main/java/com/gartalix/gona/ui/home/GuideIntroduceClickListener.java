/*
 * Each click calls the activity's loadIntroduce again; the clicked view is not used, and no state
 * is held here.
 */
package com.gartalix.gona.ui.home;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class GuideIntroduceClickListener implements ClickListener {
    final GuideIntroduceActivity activity;

    GuideIntroduceClickListener(GuideIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadIntroduce();
    }
}
