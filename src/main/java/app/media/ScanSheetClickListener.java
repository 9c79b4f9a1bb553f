package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class ScanSheetClickListener implements View.OnClickListener {
  
  public final BarcodeScannerFragment fragment;
  
  public ScanSheetClickListener(BarcodeScannerFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {
    final var fragment = this.fragment;
    // 3 is the expanded sheet state, 4 the collapsed one
    if (fragment.bottomSheet.getState() == 3) {
      fragment.bottomSheet.setState(4);
    } else {
      fragment.listener.onCloseRequested();
    }
  }
}
