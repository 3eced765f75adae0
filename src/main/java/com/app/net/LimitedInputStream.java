/*
 * Wraps another stream and stops after a fixed number of bytes, returning -1 once that budget is
 * used up without reading the source any further.
 */
package com.app.net;

import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends InputStream {
    private InputStream source;
    private int remaining;

    public LimitedInputStream(InputStream s, int remaining) {
        this.source = s;
        this.remaining = remaining;
    }

    @Override
    public int read() throws IOException {
        int v = -1;
        if (remaining != 0) {
            v = source.read();
            if (v != -1) {
                remaining--;
            }
        }
        return v;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int count = -1;
        if (remaining != 0 && buffer != null) {
            // Asks for at most the remaining budget: with 10 left and a 4096-byte buffer it
            // requests 10, and if 6 arrive, 4 remain.
            count = source.read(buffer, 0, remaining > buffer.length ? buffer.length : remaining);
            if (count != -1) {
                remaining -= count;
            } else {
                // End of the source also ends this stream, so later calls return -1 without
                // touching the source; a null buffer likewise gives -1 rather than an exception.
                remaining = 0;
            }
        }
        return count;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int count = -1;
        if (remaining != 0 && buffer != null) {
            count = source.read(buffer, byteOffset, remaining > byteCount ? byteCount : remaining);
            if (count != -1) {
                remaining -= count;
            } else {
                remaining = 0;
            }
        }
        return count;
    }
}
