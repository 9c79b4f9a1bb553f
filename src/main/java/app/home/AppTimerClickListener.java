/*
 * Opens AppTimerActivity when the home screen's app timer button is tapped, passing the launch to
 * the fragment's host instead of starting it here. LayoutSetupRunnable attaches it to that button.
 */
package app.home;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Click listener for the app timer button.
 * Opens the AppTimerActivity.
 */
public final class AppTimerClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public AppTimerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.host.launchActivity(AppTimerActivity.class);
    }
}
