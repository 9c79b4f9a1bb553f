/*
 * Runnable that rebuilds the status saver's tabs by calling setupTabs on the activity, so the
 * rebuild can be posted to run later.
 */
package app.ui.actions;

import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

public final class StatusSaverRefreshRunnable implements Runnable {
    public final StatusSaverActivity activity;

    @Override
    public final void run() {
        this.activity.setupTabs();
    }

    public StatusSaverRefreshRunnable(StatusSaverActivity statusSaverActivity) {
        this.activity = statusSaverActivity;
    }
}
