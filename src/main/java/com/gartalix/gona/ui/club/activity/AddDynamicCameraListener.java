/*
 * Handles the picker sheet for adding images to a new post: choosing camera or album sets the
 * image task's action and closes the picker, while cancel does nothing.
 */
package com.gartalix.gona.ui.club.activity;

import com.ralderio.nb.camera.action.CameraAction;
import com.ralderio.nb.camera.listener.PickerListener;
import com.ralderio.nb.camera.task.ImageTask;

class AddDynamicCameraListener implements PickerListener {

    final AddDynamic activity;

    AddDynamicCameraListener(AddDynamic activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraSelected(ImageTask imageTask) {
        imageTask.setAction(CameraAction.OPEN_CAMERA);
        activity.cameraPicker.dismiss();
    }

    @Override
    public void onAlbumSelected(ImageTask imageTask) {
        // Album picks are capped at nine images in all, so the limit is what remains after the
        // images already in the adapter; e.g. with 4 shown, at most 5 more may be chosen.
        imageTask.setAction(CameraAction.OPENN_USER_ALBUM).setMaxCount(9 - activity.picAdapter.getItemCount());
        activity.cameraPicker.dismiss();
    }

    @Override
    public void onCancel() {
    }

}
