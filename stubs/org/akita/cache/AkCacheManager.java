// Stand-in for akita's AkCacheManager.
package org.akita.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class AkCacheManager {
    public static FilesCache<Bitmap> getImageFilesCache(Context context) {
        return new FilesCache<Bitmap>() {
            @Override
            protected Bitmap decode(File file) {
                return BitmapFactory.decodeFile(file.getPath());
            }
        };
    }
}
