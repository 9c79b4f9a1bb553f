/*
 * Turns the first detected barcode, read as a geographic point, into a ScanResult and records it
 * in the scan history. run() sets the scanning flag, resets the scanner UI, expands the result
 * sheet and vibrates for 200 ms. It then writes a readable "lat, long" line plus the two
 * coordinates as separate strings. Last, it stamps the result unseen with the current time and
 * inserts it through the view model.
 */
package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;
import util.ViewInflater;

public final class BarcodeGeoRunnable implements Runnable {
    public final BarcodeScannerFragment fragment;
    public final ScanResult scanResult;
    public final SparseArray barcodes;

    public BarcodeGeoRunnable(BarcodeScannerFragment fragment, ScanResult scanResult, SparseArray sparseArray) {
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
        scanResult.type = Barcode.GEO;
        scanResult.iconRes = R.drawable.ic_barcode_geo;
        scanResult.title = fragment.getString(R.string.location);
        if (((Barcode) barcodes.valueAt(0)).rawValue != null) {
            scanResult.rawValue = ((Barcode) barcodes.valueAt(0)).rawValue;
        }
        if (((Barcode) barcodes.valueAt(0)).geoPoint != null) {
            // For example, lat 1.5 and lng -2.25 give "lat: 1.5, long:-2.25", with no space after
            // the second colon.
            scanResult.displayValue = ViewInflater.newStringBuilder("lat: ").append(((Barcode) barcodes.valueAt(0)).geoPoint.lat).append(", long:").append(((Barcode) barcodes.valueAt(0)).geoPoint.lng).toString();
            // Latitude and longitude are also kept apart as plain decimal strings, so later code
            // can read them without parsing displayValue.
            scanResult.primaryValue = String.valueOf(((Barcode) barcodes.valueAt(0)).geoPoint.lat);
            scanResult.secondaryValue = String.valueOf(((Barcode) barcodes.valueAt(0)).geoPoint.lng);
        }
        scanResult.seen = false;
        scanResult.timestamp = System.currentTimeMillis();
        fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
        fragment.viewModel.insert(scanResult);
        fragment.scanning = false;
    }
}
