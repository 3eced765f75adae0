/*
 * Click handler for a comment's delete entry. It records the row on the LiveDetailComment, asks
 * that screen's presenter to delete either a comment or a reply, then dismisses the dialog.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.view.View;

import com.gartalix.gona.api.data.feed.ActivityItem;

class CommentMenuClickListener implements View.OnClickListener {

    final LiveDetailComment comment;
    final int position;
    final int offset;
    final boolean useItemId;
    final ActivityItem item;

    CommentMenuClickListener(LiveDetailComment comment, int position, int offset, boolean useItemId, ActivityItem item) {
        this.comment = comment;
        this.position = position;
        this.offset = offset;
        this.useItemId = useItemId;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Stores position minus offset, e.g. 5 minus 1 stores 4, and does so before the delete
        // call is issued.
        comment.pendingPosition = position - offset;
        // useItemId picks the call: deleteComment also passes the screen's itemId, while
        // deleteReply passes the screen's type instead.
        if (useItemId) {
            comment.presenter.deleteComment(item.id, comment.itemId);
        } else {
            comment.presenter.deleteReply(item.id, comment.type);
        }
        comment.dialog.dismiss();
    }
}
