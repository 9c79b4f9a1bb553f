/*
 * Turns the first detected barcode into an SMS history entry and saves it. While isProcessing is
 * set, it stops scanning, collapses the app bar and vibrates for 200 ms. It then fills the
 * ScanResult with type, icon and title, the raw text, the recipient as display and primary value,
 * and the message as secondary value. The entry is saved through SaveBarcodeTask on the activity's
 * barcode DAO.
 */
package app.ui.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Updates UI to show result when a [Barcode] item with a SMS url barcode is scanned, and saves it.
 */
public final class BarcodeSmsResultRunnable implements Runnable {
    private final BarcodeScannerActivity activity;
    private final ScanResult item;
    private final SparseArray results;

    public BarcodeSmsResultRunnable(BarcodeScannerActivity activity, ScanResult item, SparseArray results) {
        this.activity = activity;
        this.item = item;
        this.results = results;
    }

    @Override
    public void run() {
        activity.isProcessing = true;
        activity.stopScanning();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        item.type = Barcode.SMS;
        item.iconRes = R.drawable.ic_barcode_sms;
        item.title = activity.getString(R.string.sms);
        // Only the first barcode in the results is used; each field keeps its earlier value when
        // the source is null, or, for phone and message, empty.
        if (((Barcode) results.valueAt(0)).rawValue != null)
            item.rawValue = ((Barcode) results.valueAt(0)).rawValue;
        if (((Barcode) results.valueAt(0)).sms.phoneNumber != null && !((Barcode) results.valueAt(0)).sms.phoneNumber.equals("")) {
            // The display value gets a "Send to: " prefix, while the primary value holds the bare
            // number.
            item.displayValue = "Send to: " + ((Barcode) results.valueAt(0)).sms.phoneNumber;
            item.primaryValue = ((Barcode) results.valueAt(0)).sms.phoneNumber;
        }
        if (((Barcode) results.valueAt(0)).sms.message != null && !((Barcode) results.valueAt(0)).sms.message.equals(""))
            item.secondaryValue = ((Barcode) results.valueAt(0)).sms.message;
        // A fresh scan is saved as not yet seen and is stamped with the current time.
        item.seen = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(this.item);
        // isProcessing stays set for this whole method and is cleared once the save has been
        // requested.
        activity.isProcessing = false;
    }
}
