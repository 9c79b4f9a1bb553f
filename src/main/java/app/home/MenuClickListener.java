/*
 * Opens HomeMenuDialog on each menu tap. It is shown through the fragment's child fragment
 * manager, which ties the dialog to the home fragment, and is tagged with the dialog's simple
 * class name.
 */
package app.home;

import android.view.View;

import app.dialog.HomeMenuDialog;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

/**
 * Click listener for the menu button.
 * Opens the HomeMenuDialog.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public MenuClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        new HomeMenuDialog(fragment).show(fragment.getChildFragmentManager(), HomeMenuDialog.class.getSimpleName());
    }
}
