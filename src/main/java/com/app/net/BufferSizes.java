/*
 * Byte-size constants built by shifting left by 8 bits: 0x4 << 8 is 1024 and 0x28 << 8 is 10240.
 */
package com.app.net;

public class BufferSizes {

    public final static int SIZE_NONE = 0;
    public final static int SIZE_256 = 0x100;
    public final static int SIZE_1K = 0x4 << 8;
    public final static int SIZE_2K = 0x8 << 8;
    public final static int SIZE_4K = 0x10 << 8;
    public final static int SIZE_8K = 0x20 << 8;
    public final static int SIZE_10K = 0x28 << 8;

}
