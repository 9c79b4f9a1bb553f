/*
 * Shows a long toast with a fixed message when the view is tapped. requireContext throws if the
 * fragment is no longer attached to a context.
 */
package app.media;

import android.view.View;
import android.widget.Toast;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public final class PlaceholderClickListener implements View.OnClickListener {
  public final InstaDownloaderFragment fragment;
  public PlaceholderClickListener(InstaDownloaderFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public final void onClick(View v) {
    Toast.makeText(fragment.requireContext(), "This is still required", Toast.LENGTH_LONG).show();
  }
}
