/*
 * A worker thread runs the task; every callback is posted to the main thread in a fixed order.
 * First comes the start, then an optional thumbnail, then the full picture. Only the last delivery
 * hides the progress bar. A thumbnail failure is ignored, while a failure on the full picture is
 * reported with its exception.
 */
package com.gartalix.gona.ui.base.views.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import org.akita.cache.FilesCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a picture (its thumbnail first, when given) on a worker thread, stores it in the cache
 * when there is one, and hands it to the request on the main thread.
 */
class ImageLoadTask implements Runnable {

	/**
	 * This handler is bound to the main looper, so posts run on the UI thread in the order they
	 * were made.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String url;
	private final String thumbnailUrl;
	private final ProgressBar progressBar;
	private final ImageRequest request;
	private final FilesCache<Bitmap> cache;

	ImageLoadTask(String url, String thumbnailUrl, ProgressBar progressBar, ImageRequest request, FilesCache<Bitmap> cache) {
		this.url = url;
		this.thumbnailUrl = thumbnailUrl;
		this.progressBar = progressBar;
		this.request = request;
		this.cache = cache;
	}

	@Override
	public void run() {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				request.onLoadingStarted();
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		});
		if (thumbnailUrl != null) {
			try {
				deliver(load(thumbnailUrl), null, false);
			} catch (Exception e) {
				// the full picture is still tried
			}
		}
		try {
			Bitmap bitmap = load(url);
			if (bitmap != null && cache != null) {
				cache.put(url, bitmap);
			}
			// BitmapFactory returns null for undecodable data; that bitmap is then not cached and
			// arrives with a null error.
			deliver(bitmap, null, true);
		} catch (Exception e) {
			deliver(null, e, true);
		}
	}

	private Bitmap load(String imageUrl) throws Exception {
		InputStream in = new URL(imageUrl).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		byte[] data = out.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode reads only the dimensions, so the sample size can be chosen before any
		// pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = 1;
		// The sample size doubles while both halved sides still reach their limits, and only when
		// both limits are positive. Take 4000x3000 with limits of 1000x700. A size of 2 passes,
		// and 4 passes at 1000x750. A size of 8 would give a width of 500, so the picture decodes
		// at size 4.
		while (request.maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= request.maxWidth
				&& request.maxHeight > 0 && options.outHeight / (options.inSampleSize * 2) >= request.maxHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private void deliver(final Bitmap bitmap, final Exception error, final boolean last) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				if (last && progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				request.onImageLoaded(bitmap, error);
			}
		});
	}
}
