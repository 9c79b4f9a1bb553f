package app.media;

import messenger.social.productivity.notifire.toolkitFragment.SeeAllMediaFragment;

public class SeeAllMediaBackCallback extends androidx.activity.OnBackPressedCallback {
  public final SeeAllMediaFragment fragment;
  public SeeAllMediaBackCallback(SeeAllMediaFragment fragment, boolean enabled) {
    super(enabled);
    this.fragment = fragment;
  }
  /**
   * An active selection is cleared first. Otherwise, given a host and a fragment not being removed,
   * backPressCallback is disabled before the host is asked to close.
   */
  @Override
  public void handleOnBackPressed() {
    if(fragment.backButton != null && fragment.backButton.isExpanded()) {
      fragment.clearSelection();
    } else if(fragment.host != null && !fragment.isRemoving()) {
      fragment.backPressCallback.setEnabled(false);
      fragment.host.onCloseRequested();
    }
  }
}
