/*
 * Runs a QR scan screen on the android.hardware.Camera API. The camera opens only once both the
 * preview surface exists and camera permission is granted. surfaceCreated and the permission
 * result each try startCamera, and whichever comes last succeeds. Each preview frame reaches
 * onPreviewFrame and is decoded with ZXing. The first frame that decodes saves its text and
 * returns to NavigationActivity. onPause and surfaceDestroyed release the camera.
 */
package com.quabelix.activeAteMerchant.view.scanQR;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.view.NavigationActivity;

import java.io.IOException;

/**
 * Shows the camera preview on mSurfaceView and decodes each preview frame for a QR code. The first
 * code found is stored as the customer's QR code and the tabs come back.
 */
public class ScannerBarCodeActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code that ties the permission answer back to this request.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 1;

    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;

    ActiveAteMerchantSharedPreferences activeAteSharedPreferences;
    /**
     * One reader is reused for every frame; reset clears its state after each attempt.
     */
    private final QRCodeReader qrCodeReader = new QRCodeReader();
    /**
     * Null while no camera is open; startCamera and releaseCamera both rely on this, so neither
     * acts twice.
     */
    private Camera camera;
    /**
     * Tells the permission callback whether the preview surface already exists and the camera can
     * start now.
     */
    private boolean surfaceCreated;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        ButterKnife.bind(this);
        activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(this);
        mSurfaceView.getHolder().addCallback(this);
        // Without permission the prompt is shown; the camera starts later from
        // onRequestPermissionsResult or surfaceCreated.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is checked again inside startCamera, so a denial leaves the camera closed.
        if (requestCode == CAMERA_PERMISSION_REQUEST && surfaceCreated) {
            startCamera();
        }
    }

    /**
     * Starts the preview once the surface exists and the camera may be used.
     */
    private void startCamera() {
        // Already open or not permitted: nothing to do, so repeated calls from the two start
        // points open the camera at most once.
        if (camera != null || !hasCameraPermission()) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null if there is none.
            // A null then fails on the next line and lands in the catch.
            camera = Camera.open();
            camera.setPreviewDisplay(mSurfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("Scanner Error", "" + e.getMessage());
            // Releases a partly opened camera and resets the field, so a later startCamera can try
            // again.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no further frame is delivered for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceCreated = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    /**
     * Decodes the frame's luminance (the Y plane of the NV21 preview); frames without a code are
     * ignored.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame is taken as NV21, whose first width*height bytes are luminance; at 640x480
        // that is the first 307200 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame from (0, 0) at full width and height, and false means no
        // horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // HybridBinarizer turns luminance into black and white. decode throws a
            // ReaderException subtype when no code can be found or read.
            String qrCode = qrCodeReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            onQRCodeFound(qrCode);
        } catch (ReaderException e) {
            // No QR code in this frame.
        } finally {
            qrCodeReader.reset();
        }
    }

    private void onQRCodeFound(String qrCode) {
        // Released first, so no later frame can trigger a second save and a second navigation.
        releaseCamera();
        activeAteSharedPreferences.setQRCode(qrCode);
        Intent intent = new Intent(ScannerBarCodeActivity.this, NavigationActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        // CLEAR_TOP returns to an existing NavigationActivity in this task and drops the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle animation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
        startActivity(intent, animation);
        finish();
    }
}
