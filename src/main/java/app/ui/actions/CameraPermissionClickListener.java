package app.ui.actions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Starts the scanner if camera access is already granted; otherwise asks the user for it.
 */
public final class CameraPermissionClickListener implements View.OnClickListener {
    public final BarcodeScannerActivity activity;

    public CameraPermissionClickListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (d.i.c.a.a(activity.getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            activity.startScanner();
        } else {
            // Request code 1001 identifies this request when the permission result comes back.
            d.i.b.b.b(activity, new String[]{Manifest.permission.CAMERA}, 1001);
        }
    }
}
