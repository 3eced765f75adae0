package com.ralderio.nb.camera.listener;

import com.ralderio.nb.camera.task.ImageTask;

/** CameraPicker's choice callback: sets the task's action and limit. */
public interface PickerListener {
    void onCameraSelected(ImageTask task);

    void onAlbumSelected(ImageTask task);

    void onCancel();
}
