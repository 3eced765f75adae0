/*
 * Logs a cancel event and submits a praise request for the loaded note with 1 as the last
 * argument, where LikeClickListener passes 0. Logged-out users are sent to login instead, and a
 * logged-in tap with no note loaded does nothing.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class CancelLikeClickListener implements View.OnClickListener
{
    final TravelNotesListDetail detail;

    CancelLikeClickListener(TravelNotesListDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public void onClick(View view)
    {
        /** 避免快速点赞*/
        if(!ClickGuard.isFastClick())
        {
            if(AppPrefs.isLoggedIn(detail.getApplicationContext()))
            {
                if(null != detail.note)
                {
                    Analytics.onEvent(detail, "Find_TravelsCancel", "" + detail.note.id);
                    // The dialog is dismissed in TravelNotesListDetail.onMessageReceived, which
                    // does so for every reply message.
                    detail.showProgressDialog("");
                    detail.likeService.submitPraise(detail.note.id, "TRAVELSPECIALSUP", 1);
                }
            }
            else
            {
                NavigationHelper.openLoginForResult(detail);
            }
        }
    }
}
