package com.otaliastudios.cameraview;

/** Stand-in for the camera library's picture result: the picture file's bytes. */
public class f_2 {
    private final byte[] data;

    public f_2(byte[] data) {
        this.data = data;
    }

    public byte[] a() {
        return data;
    }
}
