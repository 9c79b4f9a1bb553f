/*
 * Ends the post preview on click: it returns the post's id to the caller under the
 * insta_post_viewer_result key and closes the activity with its exit transition.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

public final class InstaPostDoneClickListener implements View.OnClickListener {
    public final InstaPostPreviewActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("insta_post_viewer_result", activity.post.getPostId());
        // Without RESULT_OK the caller would treat the result as cancelled.
        activity.setResult(Activity.RESULT_OK, intent);
        // This runs the reverse shared-element transition when one is set, and otherwise finishes
        // normally.
        activity.finishAfterTransition();
    }

    public InstaPostDoneClickListener(InstaPostPreviewActivity instaPostPreviewActivity) {
        this.activity = instaPostPreviewActivity;
    }
}
