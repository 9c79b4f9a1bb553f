/*
 * Fills a scan result from an ISBN barcode and starts the scanner's save task. Scanning is
 * stopped, the app bar is collapsed and the phone vibrates first.
 */
package app.ui.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Task to process a scanned ISBN.
 */
public final class IsbnResultTask implements Runnable {

    public final BarcodeScannerActivity activity;
    public final SparseArray results;
    public final ScanResult item;

    public IsbnResultTask(
            BarcodeScannerActivity activity, ScanResult item, SparseArray results) {
        this.activity = activity;
        this.item = item;
        this.results = results;
    }

    @Override
    public final void run() {
        activity.isProcessing = true;
        activity.stopScanning();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        // Only the first detected barcode is read.
        Barcode barcode = (Barcode) results.valueAt(0);
        if (barcode.rawValue != null) {
            item.rawValue = barcode.rawValue;
        }
        // ISBN results share their icon with product codes.
        item.type = Barcode.ISBN;
        item.iconRes = R.drawable.ic_barcode_isbn_product;
        item.title = activity.getString(R.string.isbn);
        // The display value is kept as it is and, with a prefix, becomes the primary value: a
        // display value of 12345 gives ISBN 12345. When it is null, both fields keep what they
        // held.
        if (barcode.displayValue != null) {
            item.displayValue = barcode.displayValue;
            item.primaryValue = "ISBN " + barcode.displayValue;
        }
        item.seen = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        activity.isProcessing = false;
    }
}
