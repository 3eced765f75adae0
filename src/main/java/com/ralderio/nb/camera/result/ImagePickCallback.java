/*
 * Receives the processed ImageItems, one for each picked image.
 */
package com.ralderio.nb.camera.result;

import com.ralderio.nb.camera.album.ImageItem;

import java.util.List;

public interface ImagePickCallback {
    void onImagesPicked(List<ImageItem> images);
}
