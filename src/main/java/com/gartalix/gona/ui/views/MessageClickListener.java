package com.gartalix.gona.ui.views;

import android.view.View;

/**
 * Click on an interactive message row. InteractiveMessage carries no id or link of what was
 * commented on, so there is nothing to open and the click is taken without effect.
 */
class MessageClickListener implements View.OnClickListener {

    MessageClickListener(InteractiveMessageView view) {
    }

    @Override
    public void onClick(View v) {
    }
}
