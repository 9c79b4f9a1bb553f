package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

/**
 * A click only calls fab.setExpanded(true); this listener changes no state of its own.
 */
public final class StatusPreviewShowClickListener implements View.OnClickListener {
    public final StatusPreviewActivity activity;

    public StatusPreviewShowClickListener(StatusPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.fab.setExpanded(true);
    }
}
