/*
 * Turns the first detected barcode into a phone-number scan record, expands the result sheet with
 * a short vibration and inserts the record through the fragment's view model. It follows the same
 * sequence as the email and Wi-Fi runnables, using the fragment's fields directly and keeping the
 * scanning flag true until the insert has been requested.
 */
package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class PhoneBarcodeRunnable implements Runnable {
  public final BarcodeScannerFragment fragment;
  public final ScanResult result;
  public final SparseArray<? extends Barcode> barcodes;
  public PhoneBarcodeRunnable(BarcodeScannerFragment fragment,
    ScanResult result, SparseArray<? extends Barcode> barcodes) {
    this.fragment = fragment;
    this.result = result;
    this.barcodes = barcodes;
  }
  @Override
  public final void run() {
    fragment.scanning = true;
    fragment.showStartState();
    fragment.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
    fragment.vibrator.vibrate(200L);
    result.type = Barcode.PHONE;
    result.iconRes = R.drawable.ic_barcode_phone;
    result.title = fragment.getString(R.string.phone_number);
    if (barcodes.valueAt(0).rawValue != null) {
      result.rawValue = barcodes.valueAt(0).rawValue;
    }
    // The shown text is the barcode's own display value, not the number. Both values are set only
    // when a number is present, so a null number leaves earlier values in the record.
    if (barcodes.valueAt(0).phone.number != null) {
      result.displayValue = barcodes.valueAt(0).displayValue;
      result.primaryValue = barcodes.valueAt(0).phone.number;
    }
    result.seen = false;
    result.timestamp = System.currentTimeMillis();
    fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
    fragment.viewModel.insert(result);
    fragment.scanning = false;
  }
}
