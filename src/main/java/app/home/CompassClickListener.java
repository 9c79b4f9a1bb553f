/*
 * Moves the home screen to the compass screen on tap by giving the host a navigation action plus
 * the home destination id. The scanner, status saver and Instagram downloader listeners pass the
 * same kind of pair.
 */
package app.home;

import android.view.View;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Click listener for the compass button.
 * Navigates to compass fragment.
 */
public final class CompassClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public CompassClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.host.navigateTo(
                R.id.action_homeFragment_to_compassFragment,
                R.id.homeFragment
        );
    }
}
