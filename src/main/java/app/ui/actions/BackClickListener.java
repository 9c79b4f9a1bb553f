/*
 * Click handler that makes a view act as the back button of the saved media preview by passing the
 * click to the activity's back handling.
 */
package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;

public final class BackClickListener implements View.OnClickListener {
    public final SavedMediaPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackClickListener(SavedMediaPreviewActivity savedMediaPreviewActivity) {
        this.activity = savedMediaPreviewActivity;
    }
}
