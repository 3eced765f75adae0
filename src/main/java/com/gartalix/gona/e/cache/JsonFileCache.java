/*
 * Stores objects as fastjson text in UTF-8 files named after a key, and reads them back into a
 * given class. Both directions are queued on the shared TaskExecutor, so callers get results only
 * through the CacheListener. The listener is called from inside the queued task, not on the
 * caller's thread.
 */
package com.gartalix.gona.e.cache;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.gartalix.gona.net.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Keeps one JSON file per key in the app's cache folder; saves and loads run on TaskExecutor and report to the listener. */
public class JsonFileCache<T> {

    public interface CacheListener<T> {
        void onWritten(String key);

        void onLoaded(String key, T content);
    }

    private final Context context;
    /**
     * Read when each task finishes, not when it is queued, so a listener set or cleared later
     * still decides who hears about tasks already queued.
     */
    private CacheListener<T> listener;

    public JsonFileCache(Context context) {
        this.context = context;
    }

    public void setListener(CacheListener<T> listener) {
        this.listener = listener;
    }

    public void saveAsync(final String key, final T content) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opening the stream replaces any earlier file for this key; close runs in
                    // finally even when the write fails.
                    FileOutputStream out = new FileOutputStream(file(key));
                    try {
                        out.write(JSON.toJSONString(content).getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    // Reached only after a successful write and close; on any failure the stack
                    // trace is printed and the listener hears nothing.
                    if (listener != null) listener.onWritten(key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadAsync(final String key, final Class<T> type) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                T content = null;
                try {
                    File f = file(key);
                    if (f.exists()) {
                        // The buffer is sized from the file length, and the loop keeps reading
                        // until it is full or read returns 0 or -1.
                        byte[] data = new byte[(int) f.length()];
                        FileInputStream in = new FileInputStream(f);
                        int n = 0, r;
                        try {
                            while (n < data.length && (r = in.read(data, n, data.length - n)) > 0) n += r;
                        } finally {
                            in.close();
                        }
                        content = JSON.parseObject(new String(data, "UTF-8"), type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on every path: content is null when the file is absent or when reading
                // or parsing failed.
                if (listener != null) listener.onLoaded(key, content);
            }
        });
    }

    private File file(String key) {
        return new File(context.getCacheDir(), key + ".json");
    }
}
