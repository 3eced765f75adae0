// Stand-in for the Umeng social SDK's UMImage: an image to share, by local path or URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String image;

    public UMImage(Context context, String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return image;
    }
}
