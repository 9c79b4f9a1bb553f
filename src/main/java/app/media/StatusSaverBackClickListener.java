/*
 * Asks the status saver fragment's listener to close the screen on click. listener is not
 * null-checked, so it must be set before a click can happen.
 */
package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.StatusSaverFragment;

public final class StatusSaverBackClickListener implements View.OnClickListener {
    public final StatusSaverFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.listener.onCloseRequested();
    }

    public StatusSaverBackClickListener(StatusSaverFragment fragment) {
        this.fragment = fragment;
    }
}
