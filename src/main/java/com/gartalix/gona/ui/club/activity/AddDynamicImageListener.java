/*
 * Receives the images the user chose in the picker and hands the whole list to the post-composing
 * activity for display, unfiltered.
 */
package com.gartalix.gona.ui.club.activity;

import com.ralderio.nb.camera.album.ImageItem;
import com.ralderio.nb.camera.callback.ImageSelectListener;

import java.util.List;

class AddDynamicImageListener implements ImageSelectListener {

    final AddDynamic activity;

    AddDynamicImageListener(AddDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesSelected(List<ImageItem> images) {
        activity.showImages(images);
    }

}
