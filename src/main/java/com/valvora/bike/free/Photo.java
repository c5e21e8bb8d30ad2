/*
 * Captures a round dashboard photo: the camera takes a picture, which is cut to a circle, shown
 * for confirmation and, on approval, written as PNG to dashboard.png in the app's files directory.
 * Two layers alternate, previewLayout with the live camera and viewLayout with the captured image,
 * switched by showCamera and showPreview. onResume opens the camera, onPause closes it and
 * onDestroy releases it. Camera or decode failures show a dialog whose OK button closes the
 * activity.
 */
package com.valvora.bike.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import layout.LayoutHelper;

public class Photo extends Activity {

    /**
     * PNG bytes of the latest crop, set only in onPhotoCaptured and written by btnYes.
     */
    private byte[] photoBytes;

    private LayoutHelper layoutHelper;

    private CameraView cameraView;

    private ImageView cameraImage;

    private RelativeLayout previewLayout;
    private RelativeLayout viewLayout;

    /**
     * Set while the activity is paused, so the portrait reopen listener leaves the camera closed
     * and onResume opens it instead.
     */
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        initViews();
        setupCamera();
        setupButtons();
    }

    /**
     * Whatever the message, pressing OK finishes the activity.
     */
    private void showErrorDialog(int resId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resId);
        builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.create().show();
    }

    private void setupButtons() {

        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Overwrites any photo saved earlier at the same path. On an IOException the
                    // activity stays open and a message says the photo was not saved.
                    File image = getPhotoFile();
                    FileOutputStream outputStream = new FileOutputStream(image);
                    try {
                        outputStream.write(photoBytes);
                    } finally {
                        // Closing in finally releases the file even when the write throws.
                        outputStream.close();
                    }
                    finish();
                } catch (IOException e) {
                    Toast.makeText(Photo.this, R.string.photo_not_saved, Toast.LENGTH_LONG).show();
                }
            }
        });

        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the live camera; the next capture overwrites photoBytes.
                showCamera();
            }
        });

        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btnTrash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhoto();
            }
        });

        findViewById(R.id.btnTakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    private void deletePhoto() {
        // Uses the same path as getPhotoFile. The result of delete is ignored, and the activity
        // closes even when no file existed.
        File image = new File(getFilesDir() + File.separator + "dashboard.png");
        image.delete();
        finish();
    }

    private File getPhotoFile() {
        return new File(getFilesDir() + File.separator + "dashboard.png");
    }

    private void setupCamera() {
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(final PictureResult photo) {
                // The result is posted to the UI thread because onPhotoCaptured changes views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onPhotoCaptured(photo.getData());
                    }
                });
            }

            @Override
            public void onCameraError(CameraException e) {
                showErrorDialog(R.string.camera_error);
            }
        });
    }

    private void showCamera() {
        cameraView.setVisibility(View.VISIBLE);
        previewLayout.setVisibility(View.VISIBLE);
        viewLayout.setVisibility(View.INVISIBLE);
    }

    private void showPreview() {
        cameraView.setVisibility(View.INVISIBLE);
        previewLayout.setVisibility(View.INVISIBLE);
        viewLayout.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        layoutHelper = new LayoutHelper(this, findViewById(R.id.innerLayout));
        layoutHelper.apply();
        updateTrashButton();
        cameraView = findViewById(R.id.camPreview);
        cameraImage = findViewById(R.id.camView);
        previewLayout = findViewById(R.id.previewLayout);
        viewLayout = findViewById(R.id.viewLayout);
    }

    /**
     * Checked once in initViews and only ever hides the button.
     */
    private void updateTrashButton() {
        File imageFile = new File(getFilesDir() + File.separator + "dashboard.png");
        if (!imageFile.exists()) {
            findViewById(R.id.btnTrash).setVisibility(View.INVISIBLE);
        }
    }

    private void takePhoto() {
        cameraView.takePicture();
    }

    /**
     * decodeByteArray returns null for data it cannot decode, which raises an exception caught
     * below. The circle radius scales with height: 1080 gives 350, and 3000 gives 972.
     */
    public void onPhotoCaptured(byte[] data) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                Bitmap resized = cropToCircle(bitmap, bitmap.getHeight() * 350 / 1080);

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                resized.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                photoBytes = byteArrayOutputStream.toByteArray();

                cameraImage.setImageBitmap(resized);
                showPreview();
            } else {
                showErrorDialog(R.string.camera_error2);
            }
        } catch (Exception ex) {
            showErrorDialog(R.string.camera_error1); // cannot process photo result
        }
    }

    /**
     * Paints an opaque circle of radius size at the centre; SRC_IN then keeps source pixels only
     * inside it and leaves the rest transparent. Finally it cuts out the circle's bounding square.
     */
    public Bitmap cropToCircle(Bitmap bitmap, int size) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, size, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // For a 4000 by 3000 image and size 972, the square starts at 1028, 528 and is 1944 wide.
        // When size exceeds half a side, the offset clamps to 0 and the extent to that side: width
        // 600 with size 350 gives x 0 and width 600.
        int x = bitmap.getWidth()/2 - size;
        int y = bitmap.getHeight()/2 - size;
        int width = size*2;
        int height = size*2;

        if (x < 0)
            x = 0;
        if (y < 0)
            y = 0;
        if (width > bitmap.getWidth())
            width = bitmap.getWidth();
        if (height > bitmap.getHeight())
            height = bitmap.getHeight();

        return Bitmap.createBitmap(output, x, y, width, height);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait, a one-shot listener reopens the camera once the close completes and then
        // removes itself, unless the activity is paused.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && cameraView.isEnabled()) {
            cameraView.addCameraListener(new CameraListener() {
                @Override
                public void onCameraClosed() {
                    if (paused) return;
                    cameraView.removeCameraListener(this);
                    cameraView.open();
                }
            });
            cameraView.close();
        }
        if (layoutHelper != null) {
            layoutHelper.apply();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        cameraView.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        cameraView.open();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null or empty results count as granted; any single denial closes the activity.
        boolean granted = true;
        if (grantResults != null) {
            for (int result: grantResults) {
                if (result == PackageManager.PERMISSION_DENIED)
                    granted = false;
            }
        }
        if (!granted) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }

}
