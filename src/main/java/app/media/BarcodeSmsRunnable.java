/*
 * Turns the first detected barcode, read as an SMS, into a ScanResult and records it in the scan
 * history. run() sets the scanning flag, resets the scanner UI, expands the result sheet and
 * vibrates for 200 ms. It copies the phone number and message into the result's slots, then stamps
 * it unseen with the current time and inserts it through the view model.
 */
package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;
import util.ViewInflater;

public final class BarcodeSmsRunnable implements Runnable {
    public final BarcodeScannerFragment fragment;
    public final ScanResult scanResult;
    public final SparseArray barcodes;

    public BarcodeSmsRunnable(BarcodeScannerFragment fragment, ScanResult scanResult, SparseArray sparseArray) {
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
        scanResult.type = Barcode.SMS;
        scanResult.iconRes = R.drawable.ic_barcode_sms;
        scanResult.title = fragment.getString(R.string.sms);
        if (((Barcode) barcodes.valueAt(0)).rawValue != null) {
            scanResult.rawValue = ((Barcode) barcodes.valueAt(0)).rawValue;
        }
        // A null or empty number leaves both slots alone. Otherwise displayValue gets the "Send
        // to: " seed followed by the number, for example "Send to: 555", and primaryValue keeps
        // the bare number.
        if (!(((Barcode) barcodes.valueAt(0)).sms.phoneNumber == null || ((Barcode) barcodes.valueAt(0)).sms.phoneNumber.equals(""))) {
            scanResult.displayValue = ViewInflater.newStringBuilder("Send to: ").append(((Barcode) barcodes.valueAt(0)).sms.phoneNumber).toString();
            scanResult.primaryValue = ((Barcode) barcodes.valueAt(0)).sms.phoneNumber;
        }
        // The message body goes to secondaryValue only when it is non-null and non-empty.
        if (!(((Barcode) barcodes.valueAt(0)).sms.message == null || ((Barcode) barcodes.valueAt(0)).sms.message.equals(""))) {
            scanResult.secondaryValue = ((Barcode) barcodes.valueAt(0)).sms.message;
        }
        scanResult.seen = false;
        scanResult.timestamp = System.currentTimeMillis();
        fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
        fragment.viewModel.insert(scanResult);
        fragment.scanning = false;
    }
}
