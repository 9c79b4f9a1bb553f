/*
 * Click handler that passes a view click to the timer activity's back handling, so the view acts
 * like the system back key.
 */
package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;

public final class AppTimerBackClickListener implements View.OnClickListener {
    public final AppTimerActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public AppTimerBackClickListener(AppTimerActivity appTimerActivity) {
        this.activity = appTimerActivity;
    }
}
