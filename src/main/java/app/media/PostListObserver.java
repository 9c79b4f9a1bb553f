/*
 * Copies each post list emitted by the observed LiveData into the fragment's shared post data and
 * refreshes the list on screen.
 */
package app.media;

import java.util.List;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public final class PostListObserver implements androidx.lifecycle.Observer {
  public final InstaDownloaderFragment fragment;
  public PostListObserver(InstaDownloaderFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onChanged(Object postList) {
    final var posts = (List) postList;
    fragment.postData.posts.clear();
    // A null or empty emission leaves the shared list cleared rather than unchanged.
    if (posts != null && posts.size() > 0) {
      fragment.postData.posts.addAll(posts);
    }
    // With no adapter yet, the static refresh flag is set and the list is built from scratch.
    // Otherwise the existing inner adapter is told that the whole data set changed.
    if (fragment.postListAdapter == null) {
      InstaDownloaderFragment.refreshPending = true;
      fragment.setupPostList();
    } else {
      fragment.postListAdapter.copiedPostAdapter.notifyDataSetChanged();
    }
  }
}
