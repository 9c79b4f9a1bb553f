/*
 * Starts or stops barcode scanning when the start button is tapped, after first making sure the
 * camera permission is granted. The button's current label decides the direction. Starting fades
 * in the camera preview, fades out the hint and footer, collapses the result sheet, scrolls the
 * results to the top and locks the sheet against dragging. Stopping restores the start label and
 * calls showStartState.
 */
package app.media;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class BarcodeScanToggleClickListener implements View.OnClickListener {
    public final BarcodeScannerFragment fragment;

    public BarcodeScanToggleClickListener(BarcodeScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ask for the camera permission first; 1001 is the request code
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[]{"android.permission.CAMERA"}, 1001);
        } else if (fragment.startButton.getText() != null) {
            if (fragment.startButton.getText().equals(fragment.getString(R.string.start_scanner))) {
                fragment.startButton.setText(fragment.getString(R.string.stop_scanning));
                fragment.startButton.setText(fragment.getString(R.string.stop_scanning));
                // Alpha is zeroed before the preview is made visible, so it fades in over 375
                // ms instead of appearing at once.
                fragment.cameraPreview.setAlpha(0.0f);
                fragment.cameraPreview.setVisibility(View.VISIBLE);
                fragment.cameraPreview.animate().alpha(1.0f).setDuration(375).setInterpolator(new AccelerateInterpolator());
                // The bottom sheet collapses while scanning runs.
                fragment.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The hint and footer fade out over the same 375 ms as the preview fades in, so
                // the swap looks like one transition.
                fragment.hintText.animate().alpha(0.0f).setDuration(375).setInterpolator(new AccelerateInterpolator());
                fragment.footerText.animate().alpha(0.0f).setDuration(375).setInterpolator(new AccelerateInterpolator());
                // The results list is only scrolled back to its first row when it has an adapter.
                if (fragment.resultsList.getAdapter() != null) {
                    fragment.resultsList.smoothScrollToPosition(0);
                }
                BottomSheetBehavior behavior = fragment.bottomSheet;
                if (behavior != null) {
                    // The sheet is made non-draggable so it stays collapsed over the preview while
                    // scanning runs.
                    behavior.setDraggable(false);
                }
            } else {
                fragment.startButton.setText(fragment.getString(R.string.start_scanner));
                fragment.showStartState();
            }
        }
    }
}
