/*
 * Submits a praise request with 0 as the last argument, as LikeClickListener does.
 * TravelNotesListDetail shows it whenever the note's praise status is not "AVAILABLE". It differs
 * in that a logged-in tap with no loaded note also opens the login screen, the same as a
 * logged-out tap.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.view.View;

import com.ralderio.nb.camera.ClickGuard;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.Analytics;
import com.gartalix.gona.ui.base.util.NavigationHelper;

class LikeOrLoginClickListener implements View.OnClickListener
{

    final TravelNotesListDetail detail;

    LikeOrLoginClickListener(TravelNotesListDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public void onClick(View view)
    {
        /** 避免快速点赞*/
        if(!ClickGuard.isFastClick())
        {
            if(AppPrefs.isLoggedIn(detail.getApplicationContext()))//已登录时点赞
            {
                if(null != detail.note)
                {
                    if(null != detail.note)
                    {
                        Analytics.onEvent(detail, "Find_TravelsLike", "" + detail.note.id);
                        detail.showProgressDialog("");
                        // The progress dialog stays up until the detail screen receives any reply
                        // message.
                        detail.likeService.submitPraise(detail.note.id, "TRAVELSPECIALSUP", 0);
                    }
                }
                else
                {
                    NavigationHelper.openLoginForResult(detail);
                }
            }
            else
            {
                NavigationHelper.openLoginForResult(detail);
            }
        }
    }
}
