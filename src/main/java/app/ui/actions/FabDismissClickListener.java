/*
 * Collapses the status preview's expanded floating action button when the view it listens on is
 * clicked, the reverse of opening the option sheet.
 */
package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

/**
 * Closes the option sheet: the counterpart of StatusPreviewShowClickListener.
 */
public final class FabDismissClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;

    public FabDismissClickListener(StatusPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.fab.setExpanded(false);
    }
}
