package com.otaliastudios.cameraview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera library's view: there is no camera device here. Its picture is the file
 * that the system property "cameraview.picture" names; without one, taking a picture is a camera
 * error. It takes pictures only while open.
 */
public class CameraView extends View {

    private final List<CameraListener> listeners = new ArrayList<>();
    private boolean opened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        listeners.remove(listener);
    }

    public void open() {
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) getContext()).requestPermissions(new String[]{Manifest.permission.CAMERA}, 16);
            return;
        }
        opened = true;
    }

    public void close() {
        opened = false;
        for (CameraListener listener : new ArrayList<>(listeners)) {
            listener.onCameraClosed();
        }
    }

    public void destroy() {
        close();
        listeners.clear();
    }

    public void takePicture() {
        if (!opened) {
            return;
        }
        String path = System.getProperty("cameraview.picture");
        try {
            if (path == null) {
                throw new IOException("no camera");
            }
            PictureResult picture = new PictureResult(Files.readAllBytes(new File(path).toPath()));
            // Listeners hear at once, on the calling thread; the library captures the picture and
            // delivers onPictureTaken later.
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(picture);
            }
        } catch (IOException e) {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onCameraError(new CameraException(e));
            }
        }
    }
}
