/*
 * Runs on the UI thread for a URL barcode. It stops scanning, collapses the app bar and vibrates,
 * then copies the raw value and the URL of the first detected barcode into the ScanResult. It
 * resets the title and queues SaveBarcodeTask on the activity's barcodeDao, with the activity's
 * isProcessing flag held until the save is queued.
 */
package app.ui.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Task to process a scanned web address.
 */
public final class UrlResultTask implements Runnable {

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
    public UrlResultTask(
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
        item.type = Barcode.URL;
        item.iconRes = R.drawable.ic_barcode_url;
        item.title = activity.getString(R.string.webpage);

        if (((Barcode) results.valueAt(0)).rawValue != null) {
            item.rawValue = ((Barcode) results.valueAt(0)).rawValue;
        }
        // A null or empty URL leaves displayValue and primaryValue unset, but rawValue is still
        // saved.
        if (((Barcode) results.valueAt(0)).url.url != null && !((Barcode) results.valueAt(0)).url.url.equals("")) {
            item.displayValue = ((Barcode) results.valueAt(0)).url.url.replace("http://", "").replace("https://", "");
            item.primaryValue = ((Barcode) results.valueAt(0)).url.url;
        }

        item.seen = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        // Clearing the flag lets the dispatcher act on later batches once the preview is visible
        // again.
        activity.isProcessing = false;
    }

}
