/*
 * Shows the queued links from the host's LiveData in a new-post dialog, then empties that LiveData
 * so the same links are not offered again.
 */
package app.media;

import java.util.ArrayList;

import app.dialog.InstaNewPostDialog;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public final class ShowPendingDownloadsRunnable implements Runnable {
  public final InstaDownloaderFragment fragment;
  public ShowPendingDownloadsRunnable(InstaDownloaderFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void run() {
    if (fragment.listener.getLinksLiveData().getValue() != null
      && fragment.listener.getLinksLiveData().getValue().size() > 0) {
      // The links are copied into a new list before the LiveData is reset, so the dialog keeps its
      // own list. setValue must be called on the main thread, so this runnable must run there.
      final var newPosts
        = new ArrayList<>(fragment.listener.getLinksLiveData().getValue());
      
      new InstaNewPostDialog(newPosts, fragment)
        .show(fragment.getChildFragmentManager(), InstaNewPostDialog.class.getSimpleName());
      fragment.listener.getLinksLiveData().setValue(new ArrayList<>());
    }
  }
}
