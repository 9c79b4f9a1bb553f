package app.dialog;

import android.view.View;

import java.util.Objects;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Opens the icon attribution page through the home fragment's host, then dismisses the menu. owner.listener must be
 * a HomeFragment.
 */
public final class IconAttributionClickListener implements View.OnClickListener {

    public final HomeMenuDialog owner;

    @Override
    public void onClick(final View view) {
        ((HomeFragment) owner.listener).host.openAttributesSite();
        Objects.requireNonNull(owner.getDialog()).dismiss();
    }

    public IconAttributionClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }
}
