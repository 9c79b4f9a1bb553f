package app.dialog;

import android.view.View;

import java.util.Objects;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Opens app rating through the home fragment's host, then dismisses the menu. owner.listener must
 * be a HomeFragment.
 */
public final class PlayStoreRatingClickListener implements View.OnClickListener {

    public final HomeMenuDialog owner;

    @Override
    public void onClick(final View view) {

        ((HomeFragment) owner.listener).host.openPlayStoreRating();
        Objects.requireNonNull(owner.getDialog()).dismiss();

    }

    public PlayStoreRatingClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }
}
