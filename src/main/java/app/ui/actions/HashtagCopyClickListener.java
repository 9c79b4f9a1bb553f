/*
 * Selects every hashtag of the previewed post, redraws each hashtag row, updates the count and
 * caption labels, and copies the selection to the clipboard through the activity.
 */
package app.ui.actions;

import android.view.View;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

public final class HashtagCopyClickListener implements
  android.view.View.OnClickListener {
  public final InstaPostPreviewActivity activity;
  public HashtagCopyClickListener(InstaPostPreviewActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    // Nothing happens until the hashtag adapter exists.
    if (activity.hashtagAdapter != null) {
      activity.selectedHashTags.clear();
      activity.selectedHashTags.addAll(activity.post.getHashTag());
      // Rows are refreshed by index over the post's hashtag list, so adapter positions must follow
      // that list's order.
      for (int i = 0; i < activity.post.getHashTag().size(); i++) {
        activity.hashtagAdapter.notifyItemChanged(i);
      }
      if (activity.hashtagCountText != null) {
        String showHashtags = activity.getString(R.string.hashtags);
        
        // The label depends on the count: 1 gives "1 hashtag copied", 3 gives "3 hashtags copied",
        // and 0 keeps the plain hashtags string.
        if (activity.selectedHashTags.size() == 1) {
          showHashtags = activity.selectedHashTags.size() + " hashtag copied";
        } else if (activity.selectedHashTags.size() != 0) {
          showHashtags = activity.selectedHashTags.size() + " hashtags copied";
        }
        activity.hashtagCountText.setText(showHashtags);
      }
      if (activity.captionText != null) {
        activity.captionText.setText(activity.getString(R.string.caption));
      }
      activity.copyToClipboard(activity.selectedHashTags);
    }
  }
}
