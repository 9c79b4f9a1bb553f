/*
 * Click handler that makes a view act as the back button of the post preview by passing the click
 * to the activity's back handling.
 */
package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

public final class InstaPostBackClickListener implements View.OnClickListener {
    public final InstaPostPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public InstaPostBackClickListener(InstaPostPreviewActivity instaPostPreviewActivity) {
        this.activity = instaPostPreviewActivity;
    }
}
