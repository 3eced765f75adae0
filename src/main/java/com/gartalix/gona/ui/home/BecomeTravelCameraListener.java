/*
 * Routes the photo source choice to the activity's image picker: each choice sets the task's
 * source and then refreshes the picker, while cancelling does nothing.
 */
package com.gartalix.gona.ui.home;

import com.ralderio.nb.camera.listener.CameraCallback;
import com.ralderio.nb.camera.task.ImageTask;
import com.ralderio.nb.camera.type.ImageSource;

class BecomeTravelCameraListener implements CameraCallback{
	final BecomeTravelPersionInformationActivity activity;

	BecomeTravelCameraListener(BecomeTravelPersionInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTakePhoto(ImageTask task) {
		task.setSource(ImageSource.OPEN_CAMERA);
		activity.imagePicker.refresh();
	}

	/**
	 * With 4 pictures already in picAdapter, the album allows 9 - 4 = 5 more.
	 */
	@Override
	public void onPickFromAlbum(ImageTask task) {
		// at most 9 pictures in total
		task.setSource(ImageSource.OPENN_USER_ALBUM).setMaxCount(9 - activity.picAdapter.getItemCount());
		activity.imagePicker.refresh();
	}

	@Override
	public void onCancel() {
	}
}
