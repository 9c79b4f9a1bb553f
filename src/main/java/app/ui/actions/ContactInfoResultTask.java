/*
 * Fills a scan result from a contact-card barcode and starts the scanner's save task. Scanning is
 * stopped, the app bar is collapsed and the phone vibrates first.
 */
package app.ui.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Task to process a scanned contact card: name, phone, email, address and company.
 */
public final class ContactInfoResultTask implements Runnable {

    public final BarcodeScannerActivity activity;
    public final SparseArray results;
    public final ScanResult item;

    public ContactInfoResultTask(
            BarcodeScannerActivity activity, ScanResult item, SparseArray results) {
        this.activity = activity;
        this.item = item;
        this.results = results;
    }

    @Override
    public final void run() {
        // isProcessing stays true for this whole run and is lowered only after the save task has
        // been started.
        activity.isProcessing = true;
        activity.stopScanning();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        // Only the first barcode in the detection results is used.
        Barcode barcode = (Barcode) results.valueAt(0);
        if (barcode.rawValue != null) {
            item.rawValue = barcode.rawValue;
        }
        item.type = Barcode.CONTACT_INFO;
        item.iconRes = R.drawable.ic_barcode_contact_info;
        item.title = activity.getString(R.string.contact_info);
        // Name goes to the primary value, the first phone to secondary, the first email to
        // tertiary, the first address's first line to quaternary and the organization to quinary.
        // A part that is null leaves its field as it was.
        if (barcode.contactInfo.name != null) {
            item.displayValue = barcode.contactInfo.name.formattedName;
            item.primaryValue = barcode.contactInfo.name.formattedName;
        }
        if (barcode.contactInfo.phones != null) {
            item.secondaryValue = barcode.contactInfo.phones[0].number;
        }
        if (barcode.contactInfo.emails != null) {
            item.tertiaryValue = barcode.contactInfo.emails[0].address;
        }
        if (barcode.contactInfo.addresses != null) {
            item.quaternaryValue = barcode.contactInfo.addresses[0].addressLines[0];
        }
        if (barcode.contactInfo.organization != null) {
            item.quinaryValue = barcode.contactInfo.organization;
        }
        // A new scan starts unseen and is stamped with the current time.
        item.seen = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        activity.isProcessing = false;
    }
}
