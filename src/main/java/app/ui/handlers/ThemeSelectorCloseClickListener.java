/*
 * Close button handler that, like the back arrow, only calls onBackPressed and sets no result
 * itself.
 */
package app.ui.handlers;

import android.view.View;

import messenger.social.productivity.notifire.miscActivities.ThemeSelectorActivity;

public final class ThemeSelectorCloseClickListener implements View.OnClickListener {

    public final ThemeSelectorActivity activity;

    public ThemeSelectorCloseClickListener(ThemeSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
