package com.gartalix.gona.ui.base.util;

import java.security.MessageDigest;

/** Names derived from text: an MD5 hex digest (keys, and the form passwords are sent in) and a file-name-safe segment. */
public class FileNameUtils {
    public static String encode(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String toPathSegment(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
