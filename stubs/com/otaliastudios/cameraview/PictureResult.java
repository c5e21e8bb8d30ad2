package com.otaliastudios.cameraview;

/** Stand-in for the camera library's picture result: the picture file's bytes. */
public class PictureResult {
    /**
     * Holds only the bytes; the library's PictureResult also reports size, rotation and format.
     */
    private final byte[] data;

    PictureResult(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
