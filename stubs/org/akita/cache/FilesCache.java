// Stand-in for akita's FilesCache: values read from the files that universal-image-loader's disk
// cache holds for each URL.
package org.akita.cache;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public abstract class FilesCache<V> {
    public V get(String url) {
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        return file == null || !file.exists() ? null : decode(file);
    }

    protected abstract V decode(File file);
}
