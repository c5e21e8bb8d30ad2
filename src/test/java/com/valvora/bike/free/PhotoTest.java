/*
 * Runs Photo under Robolectric with native graphics, so Bitmap encoding, decoding and pixel reads
 * use real pixels. The camera's next picture comes from a temp file named by a system property;
 * the camera reads it, and the property is cleared after each test. Tests press buttons, idle the
 * main looper and then check view visibility, dialogs and the stored dashboard.png that Main
 * shows.
 */
package com.valvora.bike.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    private ActivityController<Photo> controller;
    private Photo photo;
    private File stored;

    @Before
    public void grantCamera() {
        // Granted before any activity starts, because opening the camera checks this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        stored = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dashboard.png");
    }

    @After
    public void noPicture() {
        // System properties last for the whole JVM, so without this a later test would inherit a
        // picture.
        System.clearProperty("cameraview.picture");
    }

    /** Makes the camera's next picture these bytes. */
    private void picture(byte[] bytes) throws IOException {
        File file = File.createTempFile("picture", ".png");
        Files.write(file.toPath(), bytes);
        System.setProperty("cameraview.picture", file.getPath());
    }

    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void start() {
        controller = Robolectric.buildActivity(Photo.class).setup();
        photo = controller.get();
    }

    private void click(int id) {
        photo.findViewById(id).performClick();
        // Idling runs the work the click posted before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int visibility(int id) {
        return photo.findViewById(id).getVisibility();
    }

    @Test
    public void yesStoresThePictureCroppedToACircle() throws IOException {
        picture(png(400, 300, Color.RED));
        start();
        click(R.id.btnTakePhoto);
        assertEquals(View.VISIBLE, visibility(R.id.viewLayout));
        // Once a picture is taken, the preview gives way to the review layout.
        assertEquals(View.INVISIBLE, visibility(R.id.camPreview));
        click(R.id.btnYes);
        assertTrue(photo.isFinishing());
        byte[] png = Files.readAllBytes(stored.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // radius 300 * 350 / 1080 = 97
        assertEquals(194, saved.getWidth());
        // The corner lies outside the circle, so it is fully transparent, while the centre keeps
        // the picture's red.
        assertEquals(0, Color.alpha(saved.getPixel(0, 0)));
        assertEquals(Color.RED, saved.getPixel(97, 97));
    }

    @Test
    public void noGoesBackToTheCameraAndCancelCloses() throws IOException {
        picture(png(400, 300, Color.BLUE));
        start();
        click(R.id.btnTakePhoto);
        click(R.id.btnNo);
        // No brings the preview back and hides the review layout again.
        assertEquals(View.VISIBLE, visibility(R.id.camPreview));
        assertEquals(View.INVISIBLE, visibility(R.id.viewLayout));
        click(R.id.btnCancel);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void trashDeletesTheStoredPhotoAndIsHiddenWithoutOne() throws IOException {
        start();
        assertEquals(View.INVISIBLE, visibility(R.id.btnTrash));
        Files.write(stored.toPath(), png(10, 10, Color.GREEN));
        // A second activity is started, so it sees the file written after the first one was built.
        start();
        assertEquals(View.VISIBLE, visibility(R.id.btnTrash));
        click(R.id.btnTrash);
        assertFalse(stored.exists());
        assertTrue(photo.isFinishing());
    }

    private void assertErrorClosesScreen(int message) {
        click(R.id.btnTakePhoto);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(photo.getString(message), shadowOf(dialog).getMessage().toString());
        // Pressing the dialog's neutral button closes the screen.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void cameraErrorsShowTheirMessageAndClose() throws IOException {
        start();
        // No property is set, so taking a picture fails and shows camera_error.
        assertErrorClosesScreen(R.string.camera_error);
        // These bytes are not an image, so the picture arrives but gives camera_error1.
        picture("no image".getBytes());
        start();
        assertErrorClosesScreen(R.string.camera_error1);
    }

    @Test
    public void missingPermissionIsAskedAndDenialCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        start();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(photo).getLastRequestedPermission().requestedPermissions);
        // Answers with request code 16, the code CameraView.open passes to requestPermissions.
        photo.onRequestPermissionsResult(16, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(photo.isFinishing());
    }

    @Test
    public void portraitClosesTheCameraAndOpensItAgain() throws IOException {
        picture(png(400, 300, Color.RED));
        start();
        // A one-element array, so the anonymous listener can count.
        final int[] closed = {0};
        ((CameraView) photo.findViewById(R.id.camPreview)).addCameraListener(new CameraListener() {
            @Override
            public void onCameraClosed() {
                closed[0]++;
            }
        });
        Configuration portrait = new Configuration(photo.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        // Exactly one close, and a picture works after the change, so the camera was opened again.
        assertEquals(1, closed[0]);
        click(R.id.btnTakePhoto);
        assertEquals(View.VISIBLE, visibility(R.id.viewLayout));
    }
}
