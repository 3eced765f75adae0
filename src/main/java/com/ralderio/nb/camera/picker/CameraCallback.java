package com.ralderio.nb.camera.picker;

import com.ralderio.nb.camera.task.ImageTask;

/** CameraPicker's choice callback for a single photo; results go to a PickerCallback. */
public interface CameraCallback {
    void onCameraChosen(ImageTask task);

    void onGalleryChosen(ImageTask task);

    void onCancelled();
}
