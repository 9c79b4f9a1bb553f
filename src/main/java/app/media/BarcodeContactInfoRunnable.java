/*
 * Turns the first detected barcode, read as contact info, into a ScanResult and records it in the
 * scan history. run() sets the scanning flag, resets the scanner UI, expands the result sheet and
 * vibrates for 200 ms. It then copies the name, first phone, first email, first address line and
 * organization into the result's ordered value slots. Finally it stamps the result unseen with the
 * current time and inserts it through the view model.
 */
package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

public final class BarcodeContactInfoRunnable implements Runnable {
    public final BarcodeScannerFragment fragment;
    public final ScanResult scanResult;
    public final SparseArray barcodes;

    public BarcodeContactInfoRunnable(BarcodeScannerFragment fragment, ScanResult scanResult, SparseArray sparseArray) {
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
        scanResult.type = Barcode.CONTACT_INFO;
        scanResult.iconRes = R.drawable.ic_barcode_contact_info;
        scanResult.title = fragment.getString(R.string.contact_info);
        if (((Barcode) barcodes.valueAt(0)).rawValue != null) {
            scanResult.rawValue = ((Barcode) barcodes.valueAt(0)).rawValue;
        }
        // formattedName fills both displayValue and primaryValue; when name is null, both keep
        // their earlier values.
        if (((Barcode) barcodes.valueAt(0)).contactInfo.name != null) {
            scanResult.displayValue = ((Barcode) barcodes.valueAt(0)).contactInfo.name.formattedName;
            scanResult.primaryValue = ((Barcode) barcodes.valueAt(0)).contactInfo.name.formattedName;
        }
        // Only the first phone, email and address line is kept, so each of these arrays must hold
        // at least one entry whenever it is non-null.
        if (((Barcode) barcodes.valueAt(0)).contactInfo.phones != null) {
            scanResult.secondaryValue = ((Barcode) barcodes.valueAt(0)).contactInfo.phones[0].number;
        }
        if (((Barcode) barcodes.valueAt(0)).contactInfo.emails != null) {
            scanResult.tertiaryValue = ((Barcode) barcodes.valueAt(0)).contactInfo.emails[0].address;
        }
        if (((Barcode) barcodes.valueAt(0)).contactInfo.addresses != null) {
            scanResult.quaternaryValue = ((Barcode) barcodes.valueAt(0)).contactInfo.addresses[0].addressLines[0];
        }
        // organization is copied whenever it is non-null, even when empty, unlike the calendar
        // runnable, which skips empty strings.
        if (((Barcode) barcodes.valueAt(0)).contactInfo.organization != null) {
            scanResult.quinaryValue = ((Barcode) barcodes.valueAt(0)).contactInfo.organization;
        }
        scanResult.seen = false;
        scanResult.timestamp = System.currentTimeMillis();
        fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
        fragment.viewModel.insert(scanResult);
        fragment.scanning = false;
    }
}
