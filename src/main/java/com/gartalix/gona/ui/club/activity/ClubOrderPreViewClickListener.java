/*
 * Click handler tied to the order preview screen; its onClick body is empty, so a click has no
 * effect.
 */
package com.gartalix.gona.ui.club.activity;

import android.view.View;

class ClubOrderPreViewClickListener implements View.OnClickListener {

    final ClubOrderPreView orderPreView;

    ClubOrderPreViewClickListener(ClubOrderPreView orderPreView ) {
        this.orderPreView = orderPreView;
    }

    @Override
    public void onClick(View v) {
    }

}
