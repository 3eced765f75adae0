package com.ralderio.nb.camera.listener;

import com.ralderio.nb.camera.task.ImageTask;

/** ImagePicker's choice callback: sets the task's source, then calls ImagePicker.refresh(). */
public interface CameraCallback {
    void onTakePhoto(ImageTask task);

    void onPickFromAlbum(ImageTask task);

    void onCancel();
}
