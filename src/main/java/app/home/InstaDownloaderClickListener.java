package app.home;

import android.view.View;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Click listener for the Instagram downloader button.
 * Navigates to the Instagram downloader fragment.
 */
public final class InstaDownloaderClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public InstaDownloaderClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The home destination id is passed along with an action that starts at homeFragment.
        fragment.host.navigateTo(
                R.id.action_homeFragment_to_instaDownloaderFragment,
                R.id.homeFragment
        );
    }
}
