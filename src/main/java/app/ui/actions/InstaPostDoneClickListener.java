package app.ui.actions;

import android.content.Intent;
import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

/**
 * Returns the post id to the caller and closes with the exit transition.
 */
public final class InstaPostDoneClickListener implements View.OnClickListener {
    public final InstaPostPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        // The caller reads the id under the key "insta_post_viewer_result".
        intent.putExtra("insta_post_viewer_result", activity.post.getPostId());
        // -1 is Activity.RESULT_OK. Without it the caller would treat the result as cancelled.
        activity.setResult(-1, intent);
        activity.finishAfterTransition();
    }

    public InstaPostDoneClickListener(InstaPostPreviewActivity instaPostPreviewActivity) {
        this.activity = instaPostPreviewActivity;
    }
}
