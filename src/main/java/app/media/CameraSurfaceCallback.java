/*
 * Ties the preview surface's lifecycle to fragment.cameraSource: creating or resizing the surface
 * starts the camera on it, and destroying the surface stops the camera. Starting needs the CAMERA
 * permission. Without it, a request with code 1001 is made and nothing starts, so the fragment
 * must handle the answer. After each start or stop, the bottom sheet's peek height is reset to
 * rootHeight - rootWidth plus the dp_84 offset and the listener's top inset.
 */
package app.media;

import android.content.pm.PackageManager;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final BarcodeScannerFragment fragment;

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            // Ask for the camera permission before starting the preview
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 1001);
                return;
            }

            fragment.cameraSource.start(holder);
            BottomSheetBehavior<LinearLayoutCompat> bottomSheetBehavior = fragment.bottomSheet;
            if (bottomSheetBehavior != null) {
                // The value is the sum of the sheet span, the dp_84 offset and the listener's
                // getTopInset.
                bottomSheetBehavior.setPeekHeight(BarcodeScannerFragment.rootHeight - BarcodeScannerFragment.rootWidth +
                        fragment.getResources().getDimensionPixelOffset(R.dimen.dp_84) + fragment.listener.getTopInset());
            }
        } catch (IOException | RuntimeException e) {
            // Failures from start, an IOException or any runtime exception, are logged and shown
            // as a long toast. The setPeekHeight call is then skipped, so the peek height stays as
            // it was.
            e.printStackTrace();
            Toast.makeText(fragment.cameraPreview.getContext(), "Camera could not be started", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 1001);
                return;
            }

            fragment.cameraSource.start(holder);
            BottomSheetBehavior<LinearLayoutCompat> bottomSheetBehavior = fragment.bottomSheet;
            if (bottomSheetBehavior != null) {
                // Example: rootHeight 2200, rootWidth 1080, dp_84 resolving to 252 px and a top
                // inset of 80 px give 2200 - 1080 + 252 + 80 = 1452 px.
                bottomSheetBehavior.setPeekHeight(BarcodeScannerFragment.rootHeight - BarcodeScannerFragment.rootWidth +
                        fragment.getResources().getDimensionPixelOffset(R.dimen.dp_84) + fragment.listener.getTopInset());
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(fragment.cameraPreview.getContext(), "Camera could not be started", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stop is called with no permission check, even if start never ran or failed.
        fragment.cameraSource.stop();
        BottomSheetBehavior<LinearLayoutCompat> bottomSheetBehavior = fragment.bottomSheet;
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setPeekHeight(BarcodeScannerFragment.rootHeight - BarcodeScannerFragment.rootWidth +
                    fragment.getResources().getDimensionPixelOffset(R.dimen.dp_84) + fragment.listener.getTopInset());
        }
    }

    public CameraSurfaceCallback(BarcodeScannerFragment fragment) {
        this.fragment = fragment;
    }
}
