/*
 * Back arrow handler that only runs the activity's onBackPressed, the same path as the system back
 * key, and sets no theme result itself.
 */
package app.ui.handlers;

import android.view.View;

import messenger.social.productivity.notifire.miscActivities.ThemeSelectorActivity;

public final class ThemeSelectorBackClickListener implements View.OnClickListener {

    public final ThemeSelectorActivity activity;

    public ThemeSelectorBackClickListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
