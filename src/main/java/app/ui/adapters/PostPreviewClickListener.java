package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

/**
 * Any tap calls refreshPreview(true, false); the listener must be an InstaPostPreviewActivity for
 * the cast.
 */
public final class PostPreviewClickListener implements View.OnClickListener {

    public final PostPreviewAdapter.PreviewListener activity;

    @Override
    public final void onClick(View view) {
        ((InstaPostPreviewActivity) activity).refreshPreview(true, false);
    }

    public PostPreviewClickListener(PostPreviewAdapter.PreviewListener activity) {
        this.activity = activity;
    }
}
