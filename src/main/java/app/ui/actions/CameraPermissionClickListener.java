/*
 * Click handler that starts the activity's scanner when camera permission is already granted, and
 * otherwise asks for it. In that case the scanner does not start from this click; the answer
 * arrives in the activity's permission-result callback under request code 1001.
 */
package app.ui.actions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

public final class CameraPermissionClickListener implements View.OnClickListener {
    public final BarcodeScannerActivity activity;

    public CameraPermissionClickListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            activity.startScanner();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1001);
        }
    }
}
