package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * To go back to the previous screen on back action from the user.
 */
public final class BarcodeBackClickListener implements View.OnClickListener {
    private final BarcodeScannerActivity activity;

    public BarcodeBackClickListener(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Toolbar navigation behaves exactly like the system back action, including any back
        // handling the activity overrides.
        activity.onBackPressed();
    }
}
