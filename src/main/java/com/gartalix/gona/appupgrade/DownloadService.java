/*
 * startDownload stores a request under its file path and passes it to start, which clears that
 * path's cancel flag and runs download on a new thread. resumeDownload runs a stored request again
 * with resume set, so it needs an earlier startDownload for the same path; otherwise it does
 * nothing. download streams the response into the file and hands each step to post. post queues it
 * on the main looper, where it becomes the matching listener call. The public methods write the
 * cancel flags, and the worker threads read them.
 */
package com.gartalix.gona.appupgrade;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bound service that downloads each requested file on its own thread and reports to the request's
 * listener on the main thread. Requests are kept by file path; a download is cancelled by its file
 * path or URL, and resumed from the bytes already written when the server honours a range. The
 * listener hears onStart before any other call, an early failure included.
 */
public class DownloadService extends Service {

    private final IBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Nothing removes a request once it finishes or fails, so resumeDownload and cancelDownload
     * can still find it. A second request for the same path replaces the first.
     */
    private final Map<String, DownloadRequest> requests = new HashMap<String, DownloadRequest>();
    private final Map<String, Boolean> cancelled = new ConcurrentHashMap<String, Boolean>();

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void startDownload(DownloadRequest request) {
        requests.put(request.filePath, request);
        start(request, false);
    }

    public void resumeDownload(String filePath) {
        DownloadRequest request = requests.get(filePath);
        if (request != null) {
            start(request, true);
        }
    }

    /**
     * pathOrUrl must not be null. Every stored request whose path or URL matches is flagged, and a
     * running download sees the flag only after its next chunk arrives.
     */
    public void cancelDownload(String pathOrUrl) {
        for (DownloadRequest request : requests.values()) {
            if (pathOrUrl.equals(request.filePath) || pathOrUrl.equals(request.url)) {
                cancelled.put(request.filePath, true);
            }
        }
    }

    private void start(final DownloadRequest request, final boolean resume) {
        // Cleared first so that a cancel from an earlier run of this path does not stop the new
        // one.
        cancelled.put(request.filePath, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(request, resume);
            }
        }).start();
    }

    private void download(final DownloadRequest request, boolean resume) {
        HttpURLConnection connection = null;
        boolean started = false;
        try {
            File file = new File(request.filePath);
            // filePath needs a parent directory. Without one, getParentFile is null and the
            // exception ends in start followed by error.
            file.getParentFile().mkdirs();
            // A resume appends to what is already on disk: with 4000 bytes there, the request asks
            // for bytes=4000-.
            long done = resume && file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // A 200 reply means the server sent the whole file, so the count restarts and the file
            // is overwritten rather than appended.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            // The total is the bytes already held plus the bytes that remain, e.g. 4000 + 6000 =
            // 10000. An unknown length (-1) gives done - 1, and the sum is cast to int.
            post(request, "start", (int) (done + connection.getContentLength()));
            started = true;
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file, done > 0);
            byte[] buffer = new byte[32 * 1024];
            int count;
            try {
                while ((count = in.read(buffer)) != -1) {
                    // Checked before the write, so the chunk just read is dropped and the partial
                    // file stays on disk for a later resume.
                    if (Boolean.TRUE.equals(cancelled.get(request.filePath))) {
                        post(request, "cancel", 0);
                        return;
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    // Reports the running byte count, already-held bytes included, once for each
                    // read of up to 32 KiB.
                    post(request, "progress", (int) done);
                }
            } finally {
                out.close();
                in.close();
            }
            post(request, "complete", 0);
        } catch (Exception e) {
            // A failure before the start event still sends start with 0 and then error, so onStart
            // always comes first.
            if (!started) {
                post(request, "start", 0);
            }
            post(request, "error", -1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(final DownloadRequest request, final String event, final int value) {
        // One download's events run on the main handler in the order they were posted; listener
        // must be non-null.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = request.listener;
                if ("start".equals(event)) {
                    listener.onStart(value, request.url);
                } else if ("progress".equals(event)) {
                    listener.onProgress(value);
                } else if ("complete".equals(event)) {
                    listener.onComplete(request);
                } else if ("cancel".equals(event)) {
                    listener.onCancel(request);
                } else {
                    listener.onError(value);
                }
            }
        });
    }
}
