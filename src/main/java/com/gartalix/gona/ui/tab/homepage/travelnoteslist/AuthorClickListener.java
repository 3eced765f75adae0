/*
 * Opens the note author's personal page. The note is read at each click, so nothing happens until
 * a note with an author is loaded.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.view.View;

import com.gartalix.gona.ui.base.util.NavigationHelper;

class AuthorClickListener implements View.OnClickListener
{
    final TravelNotesListDetail detail;

    AuthorClickListener(TravelNotesListDetail detail)
    {
        this.detail = detail;
    }
    @Override
    public void onClick(View view)
    {
        if(null != detail.note && null != detail.note.author)
        {
            // A positive userId wins, else id is used: userId 0 and id 57 send "57".
            NavigationHelper.openCatePersonage(detail, ""+(detail.note.author.userId > 0 ? detail.note.author
                    .userId : detail.note.author.id));

        }
    }
}
