/*
 * Downloads media items of one post in the fragment's shared post list, choosing for each index
 * between a video source and an image source.
 */
package app.media;

import android.os.Build;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public final class SaveDownloadedMediaTask implements Runnable {
  public final InstaDownloaderFragment fragment;
  public final int count;
  public final int position;
  public SaveDownloadedMediaTask(InstaDownloaderFragment fragment,
    int count, int position) {
    this.fragment = fragment;
    this.count = count;
    this.position = position;
  }
  @Override
  public final void run() {
    // For each index below count, a video URL is used when one exists at that index and is not the
    // text "null". Otherwise the content URL at that index is saved as an image, so the content
    // list needs an entry there. Example: count 3 with video URLs [v0, "null"] gives v0 as .mp4,
    // then content items 1 and 2 as .jpg.
    for (int i = 0; i < count; i++) {
      if (fragment.postData.posts.get(position).getVideoUrl().size()
        > i
        && !fragment.postData.posts.get(position).getVideoUrl().get(i).equals("null")) {
        // On Android Q and later the name starts with a slash. The name joins post id, short code,
        // current millis and index, and the index keeps names apart within one run.
        final String newFileName =
          (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.Q ? "/" : "")
            + fragment.postData.posts.get(position).getPostId()
            + "_" + fragment.postData.posts.get(position).getShortCode() + "_"
            + System.currentTimeMillis() + "_" + i + ".mp4";
        fragment.downloadMedia(fragment.postData.posts.get(position).getVideoUrl().get(i),
          newFileName, true);
      } else {
        final String newFileName =
          (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.Q ? "/" : "")
            + fragment.postData.posts.get(position).getPostId()
            + "_" + fragment.postData.posts.get(position).getShortCode() + "_"
            + System.currentTimeMillis() + "_" + i + ".jpg";
        fragment.downloadMedia(fragment.postData.posts.get(position).getContentUrl().get(i),
          newFileName, false);
      }
    }
  }
}
