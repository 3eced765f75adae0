/*
 * Declares an enum with the same two constants as ImageSource, but as a separate type.
 */
package com.ralderio.nb.camera.type;

public enum PickType {
    OPEN_CAMERA, OPENN_USER_ALBUM
}
