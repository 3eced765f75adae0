package com.ralderio.nb.camera.callback;

/** Receives the single (cropped) photo a CameraPicker produced. */
public interface PickerCallback {
    void onPhotoSelected(String path);
}
