package com.otaliastudios.cameraview;

/** Stand-in for the camera library's camera exception. */
public class a extends RuntimeException {
    public a(String message) {
        super(message);
    }
}
