/*
 * Fills a scan record from the first barcode in a detected set as an email entry, then shows it in
 * the expanded results sheet and stores it through the fragment's view model. The runnable reads
 * and writes the fragment's fields directly, so its vibrator, bottom sheet, result title and view
 * model must already be set when it runs. The scanning flag is raised at the start and lowered
 * only after the insert has been requested.
 */
package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class EmailBarcodeRunnable implements Runnable {
  public final BarcodeScannerFragment fragment;
  public final ScanResult result;
  public final SparseArray<? extends Barcode> barcodes;
  public EmailBarcodeRunnable(BarcodeScannerFragment fragment,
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
    result.type = Barcode.EMAIL;
    result.iconRes = R.drawable.ic_barcode_email;
    result.title = fragment.getString(R.string.email);
    // Only the barcode at index 0 is read, so the array must not be empty, and any further
    // barcodes are ignored.
    if (barcodes.valueAt(0).rawValue != null) {
      result.rawValue = barcodes.valueAt(0).rawValue;
    }
    // A null or empty address, subject or body leaves the matching result fields as they were, so
    // the record keeps whatever values it already held there.
    if (barcodes.valueAt(0).email.address != null
      && !barcodes.valueAt(0).email.address.equals("")) {
      result.displayValue = "Mail to: " + barcodes.valueAt(0).email.address;
      result.primaryValue = barcodes.valueAt(0).email.address;
    }
    if (barcodes.valueAt(0).email.subject != null
      && !barcodes.valueAt(0).email.subject.equals("")) {
      result.secondaryValue = barcodes.valueAt(0).email.subject;
    }
    if (barcodes.valueAt(0).email.body != null
      && !barcodes.valueAt(0).email.body.equals("")) {
      result.tertiaryValue = barcodes.valueAt(0).email.body;
    }
    // The record is marked unseen and stamped with the current time in milliseconds just before it
    // is inserted.
    result.seen = false;
    result.timestamp = System.currentTimeMillis();
    fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
    fragment.viewModel.insert(result);
    fragment.scanning = false;
  }
}
