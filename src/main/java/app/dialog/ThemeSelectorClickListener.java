package app.dialog;

import android.view.View;

import java.util.Objects;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Opens the theme selector through the home fragment's host, then dismisses the menu dialog. owner.listener
 * must be a HomeFragment.
 */
public final class ThemeSelectorClickListener implements View.OnClickListener {

    public final HomeMenuDialog owner;

    @Override
    public void onClick(final View view) {
        ((HomeFragment) owner.listener).host.openThemeSelector();
        Objects.requireNonNull(owner.getDialog()).dismiss();
    }

    public ThemeSelectorClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }
}
