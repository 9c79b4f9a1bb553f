package app.home;

import android.view.View;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Click listener for the barcode scanner button.
 * Navigates to the barcode scanner fragment.
 */
public final class ScannerClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ScannerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The home destination id is passed along with the scanner action from homeFragment.
        fragment.host.navigateTo(
                R.id.action_homeFragment_to_barcodeScannerFragment,
                R.id.homeFragment
        );
    }
}
