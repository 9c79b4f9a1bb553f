package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Stops the scanner of [BarcodeScannerActivity] when its stop button is pressed.
 */
public final class ScannerCloseClickListener implements View.OnClickListener {
    private final BarcodeScannerActivity activity;

    public ScannerCloseClickListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stopScanning();
    }
}
