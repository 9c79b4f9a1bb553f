package app.ui.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Updates UI to show result when a [Barcode] item with a plain text barcode is scanned, and saves it.
 */
public final class BarcodeTextResultRunnable implements Runnable {
    private final BarcodeScannerActivity activity;
    private final ScanResult item;
    private final SparseArray results;

    public BarcodeTextResultRunnable(BarcodeScannerActivity activity, ScanResult item, SparseArray results) {
        this.activity = activity;
        this.item = item;
        this.results = results;
    }

    @Override
    public void run() {
        // isProcessing is set and cleared within this one call.
        activity.isProcessing = true;
        activity.stopScanning();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        // Type 7 is stored with the text icon and label. BarcodeSmsResultRunnable uses 6 for SMS.
        item.type = Barcode.TEXT;
        item.iconRes = R.drawable.ic_barcode_text;
        item.title = activity.getString(R.string.text);
        // The raw value doubles as the subtitle. If it is null, both keep their previous values.
        if (((Barcode) results.valueAt(0)).rawValue != null) {
            item.rawValue = ((Barcode) results.valueAt(0)).rawValue;
            item.displayValue = ((Barcode) results.valueAt(0)).rawValue;
        }
        // A fresh scan is saved as not yet seen and is stamped with the current time.
        item.seen = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        activity.isProcessing = false;
    }
}
