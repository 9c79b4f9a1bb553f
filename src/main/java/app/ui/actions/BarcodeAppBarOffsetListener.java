package app.ui.actions;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import app.timer.AppBarStateListener;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Stops the scanner when the app bar reports state 0 while the stop button is shown.
 */
public class BarcodeAppBarOffsetListener extends AppBarStateListener {
    private final BarcodeScannerActivity activity;

    public BarcodeAppBarOffsetListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, int state) {
        // Both must hold: state 0 and a visible stop button. Every other state is ignored.
        if (state == 0) {
            if (activity.stopButton.getVisibility() == View.VISIBLE)
                activity.stopScanning();
        }
    }
}
