/*
 * Declares an enum with two constants, OPEN_CAMERA and OPENN_USER_ALBUM.
 */
package com.ralderio.nb.camera.type;

public enum ImageSource {
    OPEN_CAMERA, OPENN_USER_ALBUM
}
