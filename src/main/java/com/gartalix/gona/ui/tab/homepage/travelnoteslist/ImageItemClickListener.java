/*
 * Opens the full-size image viewer for a note's image grid. At click time it takes the thumbnail
 * URLs currently in the grid's adapter and maps each through ImageUtil.toOriginalUrl. It then
 * passes that list with the tapped position, so the viewer starts on the tapped image.
 */
package com.gartalix.gona.ui.tab.homepage.travelnoteslist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralderio.nb.camera.ImageUtil;
import com.gartalix.gona.ui.adapter.base.BaseListAdapter;
import com.gartalix.gona.ui.base.util.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final TravelNotesListDetail detail;
    final GridView gridView;
    ImageItemClickListener(TravelNotesListDetail detail, GridView gridView)
    {
        this.detail = detail;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        List thumails = ((BaseListAdapter<String>) gridView.getAdapter()).getItems();
        ArrayList<String> originalUrls = new ArrayList<>();
        // The cast requires getItems to return an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        for(String item: (ArrayList<String>) thumails)
        {
            originalUrls.add(ImageUtil.toOriginalUrl(item));
        }
        NavigationHelper.openBigImage(detail.context, originalUrls, position);
    }
}
