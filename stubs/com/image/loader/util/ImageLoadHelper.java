// Stand-in for com.image.loader's ImageLoadHelper: shows an image through universal-image-loader;
// plain file paths are loaded as file:// URIs.
package com.image.loader.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class ImageLoadHelper {
    public static void display(ImageView imageView, String path) {
        String uri = path != null && path.startsWith("/") ? ImageDownloader.Scheme.FILE.wrap(path) : path;
        ImageLoader.getInstance().displayImage(uri, imageView);
    }
}
