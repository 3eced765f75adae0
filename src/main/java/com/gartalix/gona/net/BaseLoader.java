/*
 * Shared base for network loaders. It holds the context, the DeviceInfo passed to ApiClient, a
 * Handler for results, and a cached value read from preferences or token files. Request callbacks
 * extend the inner ResponseCallback, which checks shouldHandle, queues the request on
 * TaskExecutor, and sends code 0 to onSuccess and any other code to onErrorResponse. Failures go
 * through handleError and handleCode, which post notifier runnables to the handler instead of
 * calling listeners directly. context and handler are not assigned in this class, so a subclass
 * must set them before use.
 */
package com.gartalix.gona.net;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.app.net.BaseRequest;
import com.app.sdk.net.DeviceInfo;
import com.app.net.SdkException;
import com.gartalix.gona.R;
import com.gartalix.gona.e.callback.ErrorCallback;
import com.gartalix.gona.ui.base.util.AppPrefs;
import com.gartalix.gona.ui.base.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class BaseLoader {
	protected Context context;
	/**
	 * Passed to ApiClient together with the context when a request is sent. It is set through
	 * setImageLoader.
	 */
	protected DeviceInfo imageLoader;
	/**
	 * Filled by loadValue. verifyCache and verifyNetwork treat a null or empty value as missing.
	 */
	protected String cachedValue;

	public void setImageLoader(DeviceInfo imageLoader) {
		this.imageLoader = imageLoader;
	}

	/**
	 * Results and errors are posted to this handler, so listeners run on its thread and not on the
	 * thread that sent the request.
	 */
	protected Handler handler;

	/**
	 * Runs loadValue for its effect on cachedValue and drops the returned string.
	 */
	public void refresh() {
		loadValue();
	}

	/**
	 * Non-static inner class. Subclasses bind to a loader with owner.super() and so reach its
	 * context, imageLoader and handler.
	 */
	protected abstract class ResponseCallback {
		/**
		 * When shouldHandle returns false, nothing is queued. In the subclasses shown,
		 * verifyNetwork has then already posted a notice to the listener.
		 */
		public void dispatch(final BaseRequest<?> response) {
			if (shouldHandle()) {
				TaskExecutor.getInstance().execute(
						new ResponseDispatchRunnable(this, response));
			}

		}

		/** Runs on the worker: sends the request, then hands it to handle on the loader's handler. */
		final void send(ResponseDispatchRunnable task) {
			try {
				ApiClient.execute(context, imageLoader, task.request);
				handler.post(new CallbackRunner(task));
			} catch (Exception e) {
				// An exception from ApiClient.execute skips the post, so no CallbackRunner is
				// created for this request. onException runs on this same thread instead.
				onException(e);
			}
		}

		/**
		 * Only result code 0 counts as success. Any other code, positive or negative, goes to
		 * onErrorResponse.
		 */
		final void handle(BaseRequest<?> response) {
			if (response.getCode() == 0) {
				onSuccess(response);
			} else {
				onErrorResponse(response);
			}
		}

		protected abstract void onSuccess(BaseRequest<?> response);

		protected abstract void onErrorResponse(BaseRequest<?> response);

		protected abstract void onException(Exception exception);

		protected abstract boolean shouldHandle();

	}

	/**
	 * Last error produced by handleError, written just before it posts ErrorDelivery with this
	 * loader. The values are -1 and null until the first error.
	 */
	int errorCode = -1;
	String errorMessage = null;

	/**
	 * Chooses a default from the storage state first, then lets a timeout code from SdkException
	 * override it. Example: mounted storage plus an SdkException with code 1030 gives 4106 with
	 * connection_time_out. A plain IOException with storage unmounted gives 4107 with
	 * sdcard_unavailable.
	 */
	protected void handleError(Exception exception, ErrorCallback listener) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			errorCode = 4107;
			errorMessage = context.getString(R.string.sdcard_unavailable);
		} else {
			errorCode = 4099;
			errorMessage = context
					.getString(R.string.local_error_network_access_failed);
		}
		if (exception instanceof SdkException) {
			if (((SdkException) exception).getCode() == 504
					|| ((SdkException) exception).getCode() == 1030) {
				errorMessage = context.getString(R.string.connection_time_out);
				errorCode = 4106;
			}
		}
		handler.post(new ErrorDelivery(this, listener));
	}

	/**
	 * Posts a ResponseNotifier with the listener and the code, so the error reaches the listener
	 * on the handler thread.
	 */
	protected void handleCode(int code, String detailMessage,
			ErrorCallback listener) {
		handler.post(new ResponseNotifier(this, listener, code));

	}

	/**
	 * With no network, returns false after posting a notice. With force set, an empty cachedValue
	 * also returns false and posts MissingTokenErrorRunnable2. Without force, only the network is
	 * checked.
	 */
	protected boolean verifyCache(boolean force, ErrorCallback listener) {
		boolean result = true;
		if (!NetworkUtils.isNetworkAvailable(context)) {
			result = false;
			handler.post(new NetworkUnavailableNotifier(this, listener));
			return result;
		}
		if (force && TextUtils.isEmpty(cachedValue)) {
			result = false;
			handler.post(new MissingTokenErrorRunnable2(this, listener));
		}

		return result;
	}

	/**
	 * Used by the request callbacks' shouldHandle. With no network it returns false after posting
	 * NetworkUnavailableNotifier3. An empty cachedValue makes it post TokenErrorTask.
	 */
	protected boolean verifyNetwork(ErrorCallback listener) {
		boolean result = true;
		if (!NetworkUtils.isNetworkAvailable(context)) {
			result = false;
			handler.post(new NetworkUnavailableNotifier3(this, listener));
			return result;
		}
		if (TextUtils.isEmpty(cachedValue)) {
			result = true;
			handler.post(new TokenErrorTask(this, listener));
		}
		return result;
	}

	// Looks the value up in the preferences first, then in the token file,
	// then in the app-private file, saving whatever the files yield.
	protected String loadValue() {
		// The preference token is used only when the cert file path equals the cert path.
		// Otherwise cachedValue keeps what it held, and a value left from an earlier call skips
		// the file lookups below.
		if (AppPrefs.getCertFilePath(context).equals(
				AppPrefs.getCertPath(context))) {
			cachedValue = AppPrefs.getDeviceToken(context);
		}
		// readFile returns null on any failure, so a missing file falls through to the next step.
		// An empty file yields an empty string, which is not null, so the next step is skipped.
		if (cachedValue == null) {
			String dataTokenFilePath = AppPrefs.getDataTokenFilePath(context);
			File file = new File(dataTokenFilePath);
			cachedValue = readFile(file);
			// Only a non-empty value is saved back to the preferences.
			if (!TextUtils.isEmpty(cachedValue)) {
				AppPrefs.saveDeviceToken(context, cachedValue, -1L);
			}
		}
		if (cachedValue == null) {
			try {
				// openFileInput opens a file in the app-private files directory. A missing file
				// throws, the catch swallows it, and cachedValue stays null.
				FileInputStream inputStream = context
						.openFileInput(AppPrefs.getDataTokenFileName(context));
				cachedValue = readStream(inputStream);
				if (!TextUtils.isEmpty(cachedValue)) {
					AppPrefs.saveDeviceToken(context, cachedValue, -1L);
				}
			} catch (Exception e) {
			}
		}
		return cachedValue;
	}

	/**
	 * Returns null for a null file, or when opening or reading fails.
	 */
	private String readFile(File file) {
		String result = null;
		if (file != null) {
			try {
				result = readStream(new FileInputStream(file));
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Reads in 1000-byte chunks until the end of the stream. The finally block closes the input
	 * even if a read throws, and the exception still reaches the caller.
	 */
	private String readStream(FileInputStream inputStream) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream(1000);
		byte[] b = new byte[1000];
		int n;
		try {
			while ((n = inputStream.read(b)) != -1) {
				bo.write(b, 0, n);
			}
		} finally {
			inputStream.close();
		}
		bo.close();
		// Decodes the bytes with the platform default charset.
		return new String(bo.toByteArray());

	}
}
