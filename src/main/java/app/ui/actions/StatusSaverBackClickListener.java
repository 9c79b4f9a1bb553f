/*
 * Click handler that makes a view act as the back button of the status saver by passing the click
 * to the activity's back handling.
 */
package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.StatusSaverActivity;

public final class StatusSaverBackClickListener implements View.OnClickListener {
    public final StatusSaverActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public StatusSaverBackClickListener(StatusSaverActivity statusSaverActivity) {
        this.activity = statusSaverActivity;
    }
}
