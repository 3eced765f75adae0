/*
 * Displays one image page chosen by the path in the arguments: a path ending in .gif goes through
 * loadGif, which loads on a background task and shows a GifDrawable, and any other path goes to
 * the image loader with a BitmapLoadListener. Results return through listener objects given this
 * fragment; the GIF route records the file it played in gifPath. A long press on either view opens
 * a one-item SaveOptionDialog whose SaveImageCallback receives the choice; saveBitmap and saveGif
 * write the file into a folder and ask the media scanner to index it.
 */
package com.ralderio.nb.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartalix.gona.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;

/**
 * One page of PageBigImageActivity: a still image in a pinch-zoom view, or a playing GIF (remote
 * GIFs are downloaded to the cache first). A long press offers to save the image to the gallery.
 */
public class PageBigImageFragment extends Fragment implements View.OnLongClickListener {
    private static final String ARG_PATH = "path";
    private static final String ARG_LOCAL = "local";

    Context context;
    Bitmap bitmap;
    GifDrawable gifDrawable;
    String gifPath;
    SaveOptionDialog optionDialog;
    View loadingView;
    AnimationDrawable loadingAnimation;
    ImageView imageView;
    ImageView gifImageView;

    static PageBigImageFragment newInstance(String path, boolean local) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putBoolean(ARG_LOCAL, local);
        PageBigImageFragment fragment = new PageBigImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_page_big_image, container, false);
        imageView = (ImageView) view.findViewById(R.id.iv_big_image);
        gifImageView = (ImageView) view.findViewById(R.id.iv_big_gif);
        loadingView = view.findViewById(R.id.iv_big_loading);
        // The layout's loading image must hold an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) ((ImageView) loadingView).getDrawable();
        // the zoom view takes every touch itself, so its long press is detected alongside
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                onLongClick(imageView);
            }
        });
        // The detector only observes; returning false leaves every event to the zoom view.
        imageView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            return false;
        });
        // The GIF view has no touch handler of its own, so a plain long-click listener is enough.
        gifImageView.setOnLongClickListener(this);

        String path = getArguments().getString(ARG_PATH);
        boolean local = getArguments().getBoolean(ARG_LOCAL);
        // The check ignores case, so "PHOTO.GIF" counts; a GIF without this suffix takes the
        // still-image route.
        if (path.toLowerCase(Locale.US).endsWith(".gif")) {
            loadGif(path, local);
        } else {
            ImageLoader.getInstance().loadImage(local ? "file://" + path : path, new BitmapLoadListener(this));
        }
        return view;
    }

    private void loadGif(final String path, final boolean local) {
        final GifLoadListener callback = new GifLoadListener(this);
        // A remote GIF is cached under a name built from the hash of its address (e.g.
        // "f1a2b3c.gif"), so reopening the same address reuses the file; a local GIF is read in
        // place.
        final String file = local ? path : new File(context.getCacheDir(), StreamUtils.getFileKey(path) + ".gif").getPath();
        final BaseImageDownloader downloader = new BaseImageDownloader(context);
        // Called on the main thread before the task starts, so the loading state shows at once.
        callback.onLoadingStarted(path);
        new AsyncTask<Void, Void, GifDrawable>() {
            @Override
            protected GifDrawable doInBackground(Void... params) {
                try {
                    // The download goes to a ".tmp" file and is renamed afterwards, so the exists
                    // check never takes a partial download as the cached GIF.
                    if (!new File(file).exists()) {
                        File tmp = new File(file + ".tmp");
                        copy(downloader.getStream(path, null), tmp);
                        tmp.renameTo(new File(file));
                    }
                    // GifDrawable throws IOException for an unreadable or non-GIF file, which
                    // becomes a null result and a failure report.
                    return new GifDrawable(file);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(GifDrawable drawable) {
                if (drawable == null) {
                    callback.onLoadingFailed(path);
                } else {
                    // Set only on success, so saving a GIF always copies a local file, never the
                    // address.
                    gifPath = file;
                    callback.onLoadingComplete(path, gifImageView, drawable);
                }
            }
        }.execute();
    }

    @Override
    public boolean onLongClick(View v) {
        // Built once per fragment and shown again on later long presses.
        if (optionDialog == null) {
            optionDialog = new SaveOptionDialog(context, new String[]{getString(R.string.label_save_image)},
                    new SaveImageCallback(this));
        }
        optionDialog.show();
        // Consuming the long press keeps a normal click from following it.
        return true;
    }

    /**
     * Always writes JPEG at quality 100, whatever the original format; a false from compress
     * becomes an IOException, the stream is closed either way, and only a written file reaches the
     * gallery.
     */
    void saveBitmap(Bitmap bitmap, String fileName, String dir) throws IOException {
        StreamUtils.ensureDir(dir);
        File file = new File(dir, fileName);
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("not written: " + file);
            }
        } finally {
            out.close();
        }
        addToGallery(file);
    }

    void saveGif(String gifPath, String fileName, String dir) throws IOException {
        StreamUtils.ensureDir(dir);
        File file = new File(dir, fileName);
        // Copies the bytes unchanged, so the saved file keeps its animation.
        copy(new FileInputStream(gifPath), file);
        addToGallery(file);
    }

    private void addToGallery(File file) {
        // No MIME type and no callback: the scanner works from the file's extension and nothing
        // waits for it.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    /**
     * Takes ownership of in: both streams are closed here even when copying fails, so callers pass
     * a freshly opened stream and must not close it.
     */
    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            BitmapUtils.copyStream(in, out);
        } finally {
            StreamUtils.closeQuietly(in, out);
        }
    }
}
