/*
 * Runs on the UI thread for an e-mail barcode. It stops scanning, collapses the app bar and
 * vibrates, then copies the address, subject and body of the first detected barcode into the
 * ScanResult, resets the title and queues SaveBarcodeTask on the activity's barcodeDao. The
 * activity's isProcessing flag is held across the run and released only after the save is queued.
 */
package app.ui.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Task to process a scanned e-mail.
 */
public final class EmailResultTask implements Runnable {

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
    public EmailResultTask(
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
        item.type = Barcode.EMAIL;
        item.iconRes = R.drawable.ic_barcode_email;
        item.title = activity.getString(R.string.email);

        if (((Barcode) results.valueAt(0)).rawValue != null) {
            item.rawValue = ((Barcode) results.valueAt(0)).rawValue;
        }

        if (((Barcode) results.valueAt(0)).email.address != null && !((Barcode) results.valueAt(0)).email.address.equals("")) {
            // displayValue gets a labelled form and primaryValue the bare address; for "a@b" these
            // are "Mail to: a@b" and "a@b". Both stay unset together when the address is null or
            // empty.
            item.displayValue = "Mail to: " + ((Barcode) results.valueAt(0)).email.address;
            item.primaryValue = ((Barcode) results.valueAt(0)).email.address;
        }
        // Subject and body are each copied only when non-empty, independent of the address.
        if (((Barcode) results.valueAt(0)).email.subject != null && !((Barcode) results.valueAt(0)).email.subject.equals("")) {
            item.secondaryValue = ((Barcode) results.valueAt(0)).email.subject;
        }
        if (((Barcode) results.valueAt(0)).email.body != null && !((Barcode) results.valueAt(0)).email.body.equals("")) {
            item.tertiaryValue = ((Barcode) results.valueAt(0)).email.body;
        }

        item.seen = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        activity.isProcessing = false;
    }

}
