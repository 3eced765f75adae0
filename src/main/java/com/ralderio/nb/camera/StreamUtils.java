package com.ralderio.nb.camera;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class StreamUtils {

    public static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void prepareDirectory(String path) {
        ensureDir(path);
    }

    /**
     * Creates the file, and its folder, when it does not exist yet.
     */
    public static void prepareFile(String path) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            ensureDir(file.getParent());
        }
        file.createNewFile();
    }

    /**
     * Upload part name of a file: the same path always gives the same key.
     */
    public static String getFileKey(String path) {
        return "f" + Integer.toHexString(path.hashCode());
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
