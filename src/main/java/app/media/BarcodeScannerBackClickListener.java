/*
 * Back button of the barcode scanner: the first tap collapses an expanded bottom sheet, and only a
 * later tap asks the listener to close.
 */
package app.media;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class BarcodeScannerBackClickListener implements View.OnClickListener {
  
  public final BarcodeScannerFragment fragment;
  
  public BarcodeScannerBackClickListener(BarcodeScannerFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {
    // Any state other than expanded, such as collapsed or dragging, goes straight to the close
    // request.
    if (fragment.bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {
      fragment.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    } else {
      fragment.listener.onCloseRequested();
    }
  }
}
