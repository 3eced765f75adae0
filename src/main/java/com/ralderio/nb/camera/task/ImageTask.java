package com.ralderio.nb.camera.task;

import android.net.Uri;

import com.ralderio.nb.camera.CropParams;
import com.ralderio.nb.camera.ImagePathHolder;
import com.ralderio.nb.camera.action.CameraAction;
import com.ralderio.nb.camera.type.ImageSource;
import com.ralderio.nb.camera.type.PickType;

import java.io.File;

/**
 * One pick request: camera or album, how many images, an optional crop; and, per image being
 * processed, its source file, output file (path holder) and thumbnail file.
 */
public class ImageTask {

    public boolean camera;
    public int maxCount = 1;
    public CropParams crop;
    private final Options options = new Options();
    private ImagePathHolder pathHolder;
    private File sourceFile;

    public ImageTask setAction(CameraAction action) {
        camera = action == CameraAction.OPEN_CAMERA || action == CameraAction.OPEN_CAMERA_CROP;
        return this;
    }

    public ImageTask setType(PickType type) {
        camera = type == PickType.OPEN_CAMERA;
        return this;
    }

    public ImageTask setSource(ImageSource source) {
        camera = source == ImageSource.OPEN_CAMERA;
        return this;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setCrop(CropParams crop) {
        this.crop = crop;
    }

    /** Points the task at the next image: decode source, write output, and the thumbnail (or null). */
    public void prepare(File source, File output, File thumbnail) {
        sourceFile = source;
        pathHolder = new ImagePathHolder(output, Uri.fromFile(source));
        options.thumbnailFile = thumbnail;
    }

    public Options getOptions() {
        return options;
    }

    public ImagePathHolder getPathHolder() {
        return pathHolder;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    /** Without a thumbnail of its own, the output image serves as its preview. */
    public void skipThumbnail() {
        options.thumbnailFile = pathHolder.getFile();
    }

    public static class Options {

        private File thumbnailFile;

        /** Images wider or taller than these width/height ratios are decoded at full size. */
        public float getMaxRatio() {
            return 10.5F;
        }

        public float getMinRatio() {
            return 0.15F;
        }

        public File getThumbnailFile() {
            return thumbnailFile;
        }

        public boolean isThumbnailEnabled() {
            return thumbnailFile != null;
        }
    }
}
