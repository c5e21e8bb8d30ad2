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

    private final List<b_2> listeners = new ArrayList<>();
    private boolean opened;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(b_2 listener) {
        listeners.add(listener);
    }

    public void b(b_2 listener) {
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
        for (b_2 listener : new ArrayList<>(listeners)) {
            listener.a();
        }
    }

    public void destroy() {
        close();
        listeners.clear();
    }

    /** Takes a picture. */
    public void e() {
        if (!opened) {
            return;
        }
        String path = System.getProperty("cameraview.picture");
        try {
            if (path == null) {
                throw new IOException("no camera");
            }
            f_2 picture = new f_2(Files.readAllBytes(new File(path).toPath()));
            for (b_2 listener : new ArrayList<>(listeners)) {
                listener.a(picture);
            }
        } catch (IOException e) {
            for (b_2 listener : new ArrayList<>(listeners)) {
                listener.a(new a(e.getMessage()));
            }
        }
    }
}
