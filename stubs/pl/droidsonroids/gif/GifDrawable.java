// Stand-in for android-gif-drawable's GifDrawable: plays a GIF file through the platform's decoder
// (ImageDecoder's AnimatedImageDrawable).
package pl.droidsonroids.gif;

import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import java.io.File;
import java.io.IOException;

/**
 * Unlike the library, which decodes GIFs with its own native decoder, this stub relies on
 * Android's ImageDecoder.
 */
public class GifDrawable extends DrawableWrapper {

    public GifDrawable(String filePath) throws IOException {
        super(decode(filePath));
    }

    private static Drawable decode(String filePath) throws IOException {
        Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(new File(filePath)));
        if (gif instanceof Animatable) ((Animatable) gif).start();
        return gif;
    }
}
