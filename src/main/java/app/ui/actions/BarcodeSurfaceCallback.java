/*
 * Ties the camera source's running state to the preview surface. It starts the source on the
 * surface when the surface is created or changed, and stops it when the surface is destroyed.
 * Without camera permission it asks for it with request code 1001 and returns without starting.
 */
package app.ui.actions;

import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import java.io.IOException;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Implementation of [Callback] on the [BarcodeScannerActivity]'s detector surface-view.
 */
public class BarcodeSurfaceCallback implements SurfaceHolder.Callback {
    private final BarcodeScannerActivity activity;

    public BarcodeSurfaceCallback(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // With permission missing, the start is skipped rather than tried; the source can
            // start on a later create or change once permission is held.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 1001);
                return;
            }
            activity.cameraSource.start(holder);
        } catch (IOException | java.lang.RuntimeException e) {
            // IO or runtime failures while starting are only printed, so the preview stays blank
            // and no error reaches the user.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // Each surface change calls start again, behind the same permission check as creation.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 1001);
                return;
            }
            activity.cameraSource.start(holder);
        } catch (IOException | java.lang.RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.cameraSource.stop();
    }
}
