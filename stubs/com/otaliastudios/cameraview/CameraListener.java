/*
 * Lacks the library's other listener callbacks, such as onCameraOpened and onVideoTaken.
 */
package com.otaliastudios.cameraview;

/** Stand-in for the camera library's listener: a picture, an error, the camera closed. */
public abstract class CameraListener {

    public void onPictureTaken(PictureResult result) {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onCameraClosed() {
    }
}
