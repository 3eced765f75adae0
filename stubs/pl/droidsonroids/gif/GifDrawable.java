// Stand-in for android-gif-drawable's GifDrawable: plays a GIF file through android.graphics.Movie.
package pl.droidsonroids.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.IOException;

public class GifDrawable extends Drawable {
    private final Movie movie;
    private final long start = SystemClock.uptimeMillis();

    public GifDrawable(String filePath) throws IOException {
        movie = Movie.decodeFile(filePath);
        if (movie == null) throw new IOException("not a GIF: " + filePath);
    }

    @Override
    public void draw(Canvas canvas) {
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - start) % duration) : 0);
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale((float) getBounds().width() / movie.width(), (float) getBounds().height() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (duration > 0) invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return movie.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie.height();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
