package com.ralderio.nb.camera.album;

/**
 * One picked image after processing: the compressed image file and its preview (thumbnail) file.
 */
public class ImageItem {

    public String imagePath;
    public String thumbnailPath;

    public ImageItem(String imagePath, String thumbnailPath) {
        this.imagePath = imagePath;
        this.thumbnailPath = thumbnailPath;
    }
}
