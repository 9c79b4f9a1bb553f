/*
 * Turns the first detected barcode, read as a URL, into a ScanResult and records it in the scan
 * history. run() sets the scanning flag, resets the scanner UI, expands the result sheet and
 * vibrates for 200 ms. It stores the link and a shortened display form, then stamps the result
 * unseen with the current time and inserts it through the view model.
 */
package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class BarcodeUrlRunnable implements Runnable {
    public final BarcodeScannerFragment fragment;
    public final ScanResult scanResult;
    public final SparseArray barcodes;

    public BarcodeUrlRunnable(BarcodeScannerFragment fragment, ScanResult scanResult, SparseArray sparseArray) {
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
        scanResult.type = Barcode.URL;
        scanResult.iconRes = R.drawable.ic_barcode_url;
        scanResult.title = fragment.getString(R.string.webpage);
        if (((Barcode) barcodes.valueAt(0)).rawValue != null) {
            scanResult.rawValue = ((Barcode) barcodes.valueAt(0)).rawValue;
        }
        if (!(((Barcode) barcodes.valueAt(0)).url.url == null || ((Barcode) barcodes.valueAt(0)).url.url.equals(""))) {
            scanResult.displayValue = ((Barcode) barcodes.valueAt(0)).url.url.replace("http://", "").replace("https://", "");
            scanResult.primaryValue = ((Barcode) barcodes.valueAt(0)).url.url;
        }
        scanResult.seen = false;
        scanResult.timestamp = System.currentTimeMillis();
        fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
        fragment.viewModel.insert(scanResult);
        fragment.scanning = false;
    }
}
