package app.dialog;

import android.view.View;

import java.util.Objects;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Opens settings through the home fragment's host, then dismisses the menu dialog. owner.listener
 * must be a HomeFragment.
 */
public final class HomeActionHClickListener implements View.OnClickListener {

    public final HomeMenuDialog owner;

    @Override
    public void onClick(final View view) {
        ((HomeFragment) owner.listener).host.openThemeSelector();
        Objects.requireNonNull(owner.getDialog()).dismiss();
    }

    public HomeActionHClickListener(HomeMenuDialog owner) {
        this.owner = owner;
    }
}
