package com.ralderio.nb.camera;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows url in view through the image loader: loadingRes while loading, emptyRes for an empty url,
 * failRes on failure. A positive width and height decode to that size (else the view's size); a
 * positive cornerRadius rounds the corners (180 draws avatars as circles).
 */
public class ImageLoaderHelper {

    public static void displayImage(ImageView view, String url, int loadingRes, int emptyRes, int failRes,
            ImageScaleType scaleType, int width, int height, int cornerRadius) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes).showImageOnFail(failRes).imageScaleType(scaleType)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
        if (cornerRadius > 0) {
            builder.displayer(new RoundedBitmapDisplayer(cornerRadius));
        }
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(view), builder.build(),
                width > 0 && height > 0 ? new ImageSize(width, height) : null, null, null);
    }

    public static void display(ImageView view, String url, int loadingRes, int emptyRes, int failRes,
            ImageScaleType scaleType, int width, int height, int cornerRadius) {
        displayImage(view, url, loadingRes, emptyRes, failRes, scaleType, width, height, cornerRadius);
    }

    public static void loadImage(ImageView view, String url, int loadingRes, int emptyRes, int failRes,
            ImageScaleType scaleType, int width, int height, int cornerRadius) {
        displayImage(view, url, loadingRes, emptyRes, failRes, scaleType, width, height, cornerRadius);
    }
}
