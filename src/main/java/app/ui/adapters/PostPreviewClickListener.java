package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

/**
 * Any tap calls onPreviewStateChanged(true, false); the listener must be an InstaPostPreviewActivity for
 * the cast.
 */
public final class PostPreviewClickListener implements View.OnClickListener {

    public final PostMediaAdapter.MediaListener activity;

    @Override
    public final void onClick(View view) {
        ((InstaPostPreviewActivity) activity).onPreviewStateChanged(true, false);
    }

    public PostPreviewClickListener(PostMediaAdapter.MediaListener activity) {
        this.activity = activity;
    }
}
