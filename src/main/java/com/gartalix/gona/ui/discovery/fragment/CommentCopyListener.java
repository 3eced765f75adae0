/*
 * Click handler that opens the personage screen for the author of one feed item. It uses the
 * activity hosting the LiveDetailComment and the item's user id as a string.
 */
package com.gartalix.gona.ui.discovery.fragment;

import android.view.View;

import com.gartalix.gona.api.data.feed.ActivityItem;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class CommentCopyListener implements View.OnClickListener {

    final LiveDetailComment comment;
    final ActivityItem item;

    CommentCopyListener(LiveDetailComment comment, ActivityItem item) {
        this.comment = comment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NavigationHelper.openCatePersonage(comment.getActivity(), String.valueOf(item.user.userId));
    }
}
