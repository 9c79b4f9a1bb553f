/*
 * Runs on the UI thread for a geo barcode. It stops scanning, collapses the app bar and vibrates,
 * writes the coordinates of the first detected barcode into the ScanResult, resets the title and
 * queues SaveBarcodeTask on the activity's barcodeDao. isProcessing is held on the activity until
 * the save is queued.
 */
package app.ui.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Task to process a scanned location.
 */
public final class LocationResultTask implements Runnable {

    public final BarcodeScannerActivity activity;
    public final SparseArray results;
    public final ScanResult item;


    /**
     * Task constructor.
     *
     * @param activity activity
     * @param item    scan result
     * @param results scanning results
     */
    public LocationResultTask(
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
        item.type = Barcode.GEO;
        item.iconRes = R.drawable.ic_barcode_geo;
        item.title = activity.getString(R.string.location);

        if (((Barcode) results.valueAt(0)).rawValue != null) {
            item.rawValue = ((Barcode) results.valueAt(0)).rawValue;
        }

        if (((Barcode) results.valueAt(0)).geoPoint != null) {
            // Coordinates become text through Java's default double formatting; lat 48.5 and lng
            // 2.25 give "lat: 48.5, long:2.25" and a primaryValue of "48.5". A null geoPoint
            // leaves all three fields unset.
            item.displayValue = "lat: " + ((Barcode) results.valueAt(0)).geoPoint.lat + ", long:" + ((Barcode) results.valueAt(0)).geoPoint.lng;
            item.primaryValue = String.valueOf(((Barcode) results.valueAt(0)).geoPoint.lat);
            // The longitude text goes to secondaryValue, beside the latitude.
            item.secondaryValue = String.valueOf(((Barcode) results.valueAt(0)).geoPoint.lng);
        }

        item.seen = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        activity.isProcessing = false;
    }

}
