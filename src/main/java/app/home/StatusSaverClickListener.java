/*
 * Guards the home screen's status saver button. It opens the status saver screen only when either
 * WhatsApp package has a launch intent and the device is not on the Android 11 API level. In every
 * other case it shows a long toast instead.
 */
package app.home;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Click listener for the status saver button.
 * Checks if WhatsApp is installed and navigates to the status saver fragment.
 */
public final class StatusSaverClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public StatusSaverClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A missing launch intent for both packages counts as not installed, and having either one
        // is enough to continue. The application context's PackageManager answers the lookup.
        if (fragment.requireContext().getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp") == null &&
                fragment.requireContext().getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b") == null) {
            Toast.makeText(fragment.requireContext(), "WhatsApp not installed", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
            // Only API level 30 exactly is refused. Lower and higher levels fall through to
            // navigation.
            Toast.makeText(fragment.requireContext(), "This feature is not available for Android 11 yet.", Toast.LENGTH_LONG).show();
        } else {
            fragment.host.navigateTo(
                    R.id.action_homeFragment_to_statusSaverFragment,
                    R.id.homeFragment
            );
        }
    }
}
