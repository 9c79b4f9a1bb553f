package app.dialog;

import android.view.View;

import java.util.Objects;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Shares the app through the home fragment's host, then dismisses the menu. owner.listener must be
 * a HomeFragment.
 */
public final class HomeActionCClickListener implements View.OnClickListener {

    public final HomeMenuDialog owner;

    @Override
    public void onClick(final View view) {
        ((HomeFragment) owner.listener).host.shareApp();
        Objects.requireNonNull(owner.f0).dismiss();
    }

    public HomeActionCClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }
}
