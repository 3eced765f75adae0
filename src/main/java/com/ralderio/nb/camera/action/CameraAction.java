package com.ralderio.nb.camera.action;

/** What a picker opens: camera or album, optionally followed by a crop (see ImageTask.setCrop). */
public enum CameraAction {
    OPEN_CAMERA, OPENN_USER_ALBUM, OPEN_CAMERA_CROP, OPEN_GALLERY_CROP
}
