package com.ralderio.nb.camera.callback;

/** The same callback under the name CameraPicker's callers use. */
public interface ImageSelectListener extends ImageSelectCallback {
}
