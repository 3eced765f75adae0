/*
 * Loads images into image views on a small fixed thread pool, backed by an optional bitmap file
 * cache. Every displayImage overload ends in the seven-argument form. That form first resets the
 * view and tags it with the URL. It then serves a cached bitmap at once or queues a background
 * load task. Instances built with the shared-cache flag all use one static cache, created on first
 * use.
 */
package com.gartalix.gona.ui.base.views.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.akita.cache.AkCacheManager;
import org.akita.cache.FilesCache;

public class ImImageLoader {

	private static final int THREAD_POOL_SIZE = 3;
	private static final String TAG = "ImImageLoader";

	/**
	 * Created lazily from the application context and reused by every instance that asks for the
	 * shared cache; instances built without it have no cache until setCache is called.
	 */
	private static FilesCache<Bitmap> sharedCache;
	private int defaultResId;
	private int loadingResId;
	private FilesCache<Bitmap> cache;
	private ThreadPoolExecutor executor;

	public ImImageLoader(Context context) {
		this(context, true);
	}

	public ImImageLoader(Context context, boolean useSharedCache) {
		// One worker on a single-core device, otherwise THREAD_POOL_SIZE workers.
		if (Runtime.getRuntime() != null && Runtime.getRuntime().availableProcessors() <= 1) {
			executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
		} else {
			executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(THREAD_POOL_SIZE);
		}
		if (useSharedCache) {
			if (sharedCache == null) {
				sharedCache = AkCacheManager.getImageFilesCache(context.getApplicationContext());
			}
			cache = sharedCache;
		}
		loadingResId = ImImageView.DEFAULT_LOADING_RES_ID;
		defaultResId = android.R.drawable.ic_menu_gallery;
	}

	public void setMaxThreads(int threads) {
		// A fixed pool has an unbounded queue, so the core size is changed along with the maximum,
		// in an order that keeps the core size no larger than the maximum.
		if (threads > executor.getMaximumPoolSize()) {
			executor.setMaximumPoolSize(threads);
			executor.setCorePoolSize(threads);
		} else {
			executor.setCorePoolSize(threads);
			executor.setMaximumPoolSize(threads);
		}
	}

	public void setDefaultResId(int resId) {
		this.defaultResId = resId;
	}

	public void setLoadingResId(int loadingResId) {
		this.loadingResId = loadingResId;
	}

	public void setCache(FilesCache<Bitmap> cache) {
		this.cache = cache;
	}

	public void verifyCache() {
		if (this.cache != null) {
		}
	}

	public FilesCache<Bitmap> getCache() {
		return this.cache;
	}

	public void displayImage(String url, String thumbnailUrl, boolean noCache, ProgressBar progressBar, ImageView imageView) {
		// Without an explicit request, one is built for the view and URL with the loading resource
		// and three zero arguments.
		displayImage(url, thumbnailUrl, noCache, progressBar, imageView, defaultResId, new ImageRequest(imageView, url, loadingResId, 0, 0, 0));
	}

	public void displayImage(String url, String thumbnailUrl, boolean noCache, ProgressBar progressBar, ImageView imageView, int defaultResId) {
		displayImage(url, thumbnailUrl, noCache, progressBar, imageView, defaultResId, new ImageRequest(imageView, url, loadingResId, 0, 0, 0));
	}

	public void displayImage(String url, String thumbnailUrl, boolean noCache, ProgressBar progressBar, ImageView imageView, ImageRequest imageRequest) {
		displayImage(url, thumbnailUrl, noCache, progressBar, imageView, defaultResId, imageRequest);
	}

	public void displayImage(String url, String thumbnailUrl, boolean noCache, ProgressBar progressBar, ImageView imageView, int defaultResId, ImageRequest imageRequest) {
		if (imageView != null) {
			// A null URL clears the tag and bitmap, shows a default background and loads nothing.
			// The background is the argument if positive, otherwise the instance default.
			if (url == null) {
				Log.i(TAG, "imageUrl is null");
				imageView.setTag(null);
				imageView.setImageBitmap(null);
				if (defaultResId > 0) {
					imageView.setBackgroundResource(defaultResId);
				} else {
					if (this.defaultResId > 0) {
						imageView.setBackgroundResource(this.defaultResId);
					}
				}
				return;
			} else {
				// The tag remembers which URL the view shows, so asking again for the same URL
				// returns early, while a new URL blanks the view before loading.
				String oldImageUrl = (String) imageView.getTag();
				if (url.equals(oldImageUrl)) {
					Log.i(TAG, "imageUrl is oldImageUrl");
					return;
				} else {
					imageView.setImageBitmap(null);
					if (defaultResId > 0) {
						imageView.setBackgroundResource(defaultResId);
					} else if (this.defaultResId > 0) {
						imageView.setBackgroundResource(this.defaultResId);
					}
				}
			}
			Log.i(TAG, "imageUrl====>" + url);
			imageView.setTag(url);
		}
		// A null image view skips the view preparation above and goes straight to loading. Without
		// a cache the task is given none. On a cache hit the request is completed on the calling
		// thread without using a worker.
		if (noCache || cache == null) {
			Log.i(TAG, "nocache");
			executor.execute(new ImageLoadTask(url, thumbnailUrl, progressBar, imageRequest, null));
		} else if (cache != null) {
			Bitmap image = cache.get(url);
			if (image != null) {
				Log.i(TAG, "getCache");
				imageRequest.onImageLoaded(image, null);
			} else {
				Log.i(TAG, "load");
				executor.execute(new ImageLoadTask(url, thumbnailUrl, progressBar, imageRequest, this.cache));
			}
		}
	}

}
