/*
 * Runs a scanning screen: a SurfaceView becomes the camera preview once its surface exists, every
 * preview frame goes to decodeFrame, and the first decoded code is sent to QueryActivity. The
 * camera is held from surfaceCreated until onPause or surfaceDestroyed, whichever comes first, and
 * releaseCamera tolerates being called twice. The found flag stops all later frames once a result
 * has been handed on.
 */
package com.dravalor.masterpasslibrary.BarcodeScanner;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravalor.masterpasslibrary.QueryActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Shows the camera preview and decodes each preview frame until a code is found. The code is then
 * looked up in QueryActivity with the method SCAN. Camera permission is asked for by the caller.
 */
public class MultiTrackerActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set on the first successful decode; frames already queued after that return at once instead
     * of starting QueryActivity again.
     */
    private boolean found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opening fails if another app holds the camera or permission is missing; the
            // exception is printed and no preview starts.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * The preview callback is cleared before release so no frame reaches onPreviewFrame for a
     * released camera. Nulling the field makes the second call, from onPause or surfaceDestroyed,
     * do nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Preview frames arrive in NV21, whose first width*height bytes are the luminance plane.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read on every frame because the preview size fixes how many leading bytes
        // form the luminance plane.
        Camera.Size size = camera.getParameters().getPreviewSize();
        decodeFrame(data, size.width, size.height);
    }

    /**
     * Decodes one frame of luminance bytes. On a code it starts the lookup and closes the scanner.
     */
    public boolean decodeFrame(byte[] luminance, int width, int height) {
        if (found)
            return true;
        Result result;
        try {
            // The source covers the whole frame with no crop and no mirroring; HybridBinarizer
            // turns it into black and white for the reader.
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))));
        } catch (NotFoundException e) {
            return false;
        } finally {
            // reset runs after every attempt, hit or miss, so no reader state carries over into
            // the next frame.
            reader.reset();
        }
        found = true;
        Intent intent = new Intent(this, QueryActivity.class);
        intent.putExtra("code", result.getText());
        intent.putExtra("method", "SCAN");
        startActivity(intent);
        finish();
        return true;
    }
}
