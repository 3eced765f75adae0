/*
 * GIF loading stages; PageBigImageFragment reports started first, then either complete with the
 * target view or failed.
 */
package com.ralderio.nb.camera.loader;

import android.view.View;

import pl.droidsonroids.gif.GifDrawable;

/** Stages of loading a GIF for display. */
public interface GifLoadingCallback {
    void onLoadingStarted(String url);

    void onLoadingComplete(String url, View view, GifDrawable drawable);

    void onLoadingFailed(String url);

    void onLoadingCancelled(String url, View view);
}
