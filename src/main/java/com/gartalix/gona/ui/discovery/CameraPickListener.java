/*
 * Sets up the picker task when the user chooses camera or album in the bottom dialog, then closes
 * that dialog; cancelling does nothing.
 */
package com.gartalix.gona.ui.discovery;

import com.ralderio.nb.camera.listener.PickerListener;
import com.ralderio.nb.camera.task.ImageTask;
import com.ralderio.nb.camera.type.PickType;

class CameraPickListener implements PickerListener {

    final AddLiveAcitivty activity;

    CameraPickListener(AddLiveAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onCameraSelected(ImageTask task) {
        task.setType(PickType.OPEN_CAMERA);
        activity.bottomDialog.dismiss();
    }

    /**
     * The album limit is nine images in total, so with 4 already in the adapter the picker allows
     * 5 more.
     */
    @Override
    public void onAlbumSelected(ImageTask task) {
        // 最多选择9张图片，减去已选的张数
        task.setType(PickType.OPENN_USER_ALBUM).setMaxCount(9 - activity.imageAdapter.getItemCount());
        activity.bottomDialog.dismiss();
    }

}
