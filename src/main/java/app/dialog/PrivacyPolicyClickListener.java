package app.dialog;

import android.view.View;

import java.util.Objects;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Opens the privacy policy through the home fragment's host, then dismisses the menu. owner.listener must be a
 * HomeFragment.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {

    public final HomeMenuDialog owner;

    @Override
    public void onClick(final View view) {
        ((HomeFragment) owner.listener).host.openResultsSite();
        Objects.requireNonNull(owner.getDialog()).dismiss();
    }

    public PrivacyPolicyClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }
}
