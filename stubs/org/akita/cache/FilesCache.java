// Stand-in for akita's FilesCache: values kept in and read from the files that universal-image-loader's disk
// cache holds for each URL.
package org.akita.cache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

public abstract class FilesCache<V> {
    public V get(String url) {
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        return file == null || !file.exists() ? null : decode(file);
    }

    public void put(String url, V value) {
        try {
            ImageLoader.getInstance().getDiskCache().save(url, (Bitmap) value);
        } catch (IOException e) {
            // not kept: the next get loads it again
        }
    }

    protected abstract V decode(File file);
}
