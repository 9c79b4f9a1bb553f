package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

/**
 * Records each inset update on the activity and passes the same view and insets on.
 */
public final class InstaPostInsetsListener implements d.i.j.k_2 {
    public final InstaPostPreviewActivity activity;

    @Override
    public final d.i.j.v a(View view, d.i.j.v insets) {
        InstaPostPreviewActivity activity = this.activity;
        // Stored before delegating, so the activity holds the latest value even if delegation
        // changes the insets.
        activity.systemWindowInset = insets.e();
        return d.i.j.m_2.i(view, insets);
    }

    public InstaPostInsetsListener(InstaPostPreviewActivity instaPostPreviewActivity) {
        this.activity = instaPostPreviewActivity;
    }
}
