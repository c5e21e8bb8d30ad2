package com.otaliastudios.cameraview;

/** Stand-in for the camera library's camera exception. */
public class CameraException extends RuntimeException {
    /**
     * Only this cause constructor; the library's CameraException also carries a reason code, read
     * through getReason.
     */
    public CameraException(Throwable cause) {
        super(cause);
    }
}
