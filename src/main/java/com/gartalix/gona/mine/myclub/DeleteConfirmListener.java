/*
 * Handles the confirm button of MyClubDetailDynamic's delete dialog. It records which adapter row
 * to remove, asks the presenter to delete the item by its id, and then closes the dialog.
 */
package com.gartalix.gona.mine.myclub;

import android.view.View;

import com.gartalix.gona.net.model.club.LiveInfo;

class DeleteConfirmListener implements View.OnClickListener {
    final MyClubDetailDynamic owner;
    final int position;
    final int headerCount;
    final LiveInfo item;

    DeleteConfirmListener(MyClubDetailDynamic fragment, int position, int headerCount, LiveInfo info) {
        this.owner = fragment;
        this.position = position;
        this.headerCount = headerCount;
        this.item = info;
    }

    @Override
    public void onClick(View view) {
        // Stored before the request so that the delete reply can remove this row. For example,
        // list position 3 with 1 header gives adapter index 2.
        owner.selectedPosition = position - headerCount;
        owner.presenter.deleteSubject(item.id);
        owner.dialog.dismiss();
    }
}
