package app.dialog;

import android.view.View;

import java.util.Objects;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Opens the app selector with the home fragment's current items, then dismisses the menu.
 * owner.listener must be a HomeFragment.
 */
public final class CustomizeMessengerClickListener implements View.OnClickListener {

    public final HomeMenuDialog owner;

    @Override
    public void onClick(final View view) {
        ((HomeFragment) owner.listener).host.openAddApps(((HomeFragment) owner.listener).items);
        Objects.requireNonNull(owner.getDialog()).dismiss();
    }

    public CustomizeMessengerClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }
}
