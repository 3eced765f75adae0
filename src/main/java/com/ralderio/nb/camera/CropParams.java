package com.ralderio.nb.camera;

/**
 * Crop request: the picked image is centre-cropped to the output size, which also fixes the
 * aspect (aspectX:aspectY) the callers pass.
 */
public class CropParams {

    private final int width;
    private final int height;

    public CropParams(int aspectX, int aspectY, int outputX, int outputY) {
        this.width = outputX;
        this.height = outputY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
