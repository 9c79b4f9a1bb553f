/*
 * Downloads each media item of the previewed post, one per content URL, and uses a video URL
 * instead when one exists at the same index.
 */
package app.ui.actions;

import android.os.Build;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

public final class SavePostMediaTask implements Runnable {
  
  public final InstaPostPreviewActivity activity;
  
  public SavePostMediaTask(InstaPostPreviewActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void run() {
    for (int i = 0; i < activity.post.getContentUrl().size(); i++) {
      // A video entry counts only if it exists at index i and is not the text "null". In that case
      // the file ends in .mp4, otherwise the content URL is saved as .jpg.
      if (activity.post.getVideoUrl().size() > i
        && !activity.post.getVideoUrl().get(i).equals("null")) {
        // API level 29 and later get a leading slash. Names join post id, short code, current
        // millis and index, so index 2 ends in "_2.jpg" or "_2.mp4".
        final String newFileName = (Build.VERSION.SDK_INT >= 29 ? "/" : "")
          + activity.post.getPostId() + "_" + activity.post.getShortCode() + "_"
          + System.currentTimeMillis() + "_" + i + ".mp4";
        activity.downloadMedia(activity.post.getVideoUrl().get(i), newFileName, true);
      } else {
        final String newFileName = (Build.VERSION.SDK_INT >= 29 ? "/" : "")
          + activity.post.getPostId() + "_" + activity.post.getShortCode() + "_"
          + System.currentTimeMillis() + "_" + i + ".jpg";
        activity.downloadMedia(activity.post.getContentUrl().get(i), newFileName, false);
      }
    }
  }
}
