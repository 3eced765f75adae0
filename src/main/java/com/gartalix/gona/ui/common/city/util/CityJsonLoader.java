/*
 * Reads the whole city.json asset into one UTF-8 string, copying it in 8 KB chunks.
 */
package com.gartalix.gona.ui.common.city.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the city list bundled in assets/city.json (the cities of the stations source at url).
 */
public class CityJsonLoader {

    public static String load(Context context, String url) {
        try {
            InputStream in = context.getAssets().open("city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8 * 1024];
            for (int len; (len = in.read(buf)) != -1; ) {
                out.write(buf, 0, len);
            }
            in.close();
            // The bytes are decoded only after all of them are read, so a multi-byte character
            // split across two chunks stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // An unreadable asset becomes an unchecked IllegalStateException, so callers have no
            // IOException to catch.
            throw new IllegalStateException("assets/city.json unreadable", e);
        }
    }
}
