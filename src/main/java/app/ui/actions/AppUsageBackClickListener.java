/*
 * Click handler that makes a view act as the back button of the usage analysis screen by passing
 * the click to the activity's back handling.
 */
package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.AppUsageAnalysisActivity;

public final class AppUsageBackClickListener implements View.OnClickListener {
    public final AppUsageAnalysisActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public AppUsageBackClickListener(AppUsageAnalysisActivity appUsageAnalysisActivity) {
        this.activity = appUsageAnalysisActivity;
    }
}
