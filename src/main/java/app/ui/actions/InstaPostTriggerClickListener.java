/*
 * Passes a click on this view to the preview activity's actionButton, so it does whatever that
 * button's own click listener does.
 */
package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

public final class InstaPostTriggerClickListener implements View.OnClickListener {
    public final InstaPostPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.actionButton.callOnClick();
    }

    public InstaPostTriggerClickListener(InstaPostPreviewActivity instaPostPreviewActivity) {
        this.activity = instaPostPreviewActivity;
    }
}
