package com.otaliastudios.cameraview;

/** Stand-in for the camera library's listener: a picture, an error, the camera closed. */
public abstract class b_2 {

    public void a(f_2 picture) {
    }

    public void a(a error) {
    }

    public void a() {
    }
}
