/*
 * Click handler that calls refresh(false) on the LiveDetailComment it holds, so each click reruns
 * that screen's refresh.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.view.View;

import com.gartalix.gona.ui.base.listener.ClickListener;

class CommentRetryListener implements ClickListener {
    final LiveDetailComment comment;

    CommentRetryListener(LiveDetailComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        comment.refresh(false);
    }

}
