package com.ralderio.nb.camera.callback;

import com.ralderio.nb.camera.album.ImageItem;

import java.util.List;

/** Receives the images a picker has processed. */
public interface ImageSelectCallback {
    void onImagesSelected(List<ImageItem> images);
}
