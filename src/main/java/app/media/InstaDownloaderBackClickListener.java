/*
 * Forwards a tap on the downloader's back control to the fragment's listener as a close request,
 * so that listener must be set before any click arrives.
 */
package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public final class InstaDownloaderBackClickListener implements View.OnClickListener {
  public final InstaDownloaderFragment fragment;
  public InstaDownloaderBackClickListener(InstaDownloaderFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onClick(View v) {
    fragment.listener.onCloseRequested();
  }
}
