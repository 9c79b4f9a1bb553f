/*
 * Turns the first detected barcode, read as an ISBN, into a ScanResult and records it in the scan
 * history. run() sets the scanning flag, resets the scanner UI, expands the result sheet and
 * vibrates for 200 ms. It copies the raw and display values, then stamps the result unseen with
 * the current time and inserts it through the view model.
 */
package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;
import util.ViewInflater;

public final class BarcodeIsbnRunnable implements Runnable {
    public final BarcodeScannerFragment fragment;
    public final ScanResult scanResult;
    public final SparseArray barcodes;

    public BarcodeIsbnRunnable(BarcodeScannerFragment fragment, ScanResult scanResult, SparseArray sparseArray) {
        this.fragment = fragment;
        this.scanResult = scanResult;
        this.barcodes = sparseArray;
    }

    @Override
    public final void run() {
        fragment.scanning = true;
        fragment.showStartState();
        fragment.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        fragment.vibrator.vibrate(200);
        scanResult.type = Barcode.ISBN;
        scanResult.iconRes = R.drawable.ic_barcode_isbn_product;
        scanResult.title = fragment.getString(R.string.isbn);
        if (((Barcode) barcodes.valueAt(0)).rawValue != null) {
            scanResult.rawValue = ((Barcode) barcodes.valueAt(0)).rawValue;
        }
        // The display value goes into displayValue as is, and into primaryValue after the "ISBN "
        // seed. For example, a display value of "123" gives "ISBN 123". When it is null, both
        // slots keep their earlier values.
        if (((Barcode) barcodes.valueAt(0)).displayValue != null) {
            scanResult.displayValue = ((Barcode) barcodes.valueAt(0)).displayValue;
            scanResult.primaryValue = ViewInflater.newStringBuilder("ISBN ").append(((Barcode) barcodes.valueAt(0)).displayValue).toString();
        }
        scanResult.seen = false;
        scanResult.timestamp = System.currentTimeMillis();
        fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
        fragment.viewModel.insert(scanResult);
        fragment.scanning = false;
    }
}
