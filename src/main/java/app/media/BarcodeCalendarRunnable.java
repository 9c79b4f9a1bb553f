package app.media;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Calendar;
import java.util.TimeZone;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitFragment.BarcodeScannerFragment;

/**
 * Builds a calendar-event scan result from the first detected barcode and stores it in the scan
 * history.
 */
public final class BarcodeCalendarRunnable implements Runnable {
    public final BarcodeScannerFragment fragment;
    public final ScanResult scanResult;
    public final SparseArray barcodes;

    public BarcodeCalendarRunnable(BarcodeScannerFragment fragment, ScanResult scanResult, SparseArray sparseArray) {
        this.fragment = fragment;
        this.scanResult = scanResult;
        this.barcodes = sparseArray;
    }

    @Override
    public final void run() {
        SparseArray sparseArray = this.barcodes;
        // scanning stays true while the result is filled in and is reset only after the insert at
        // the end.
        fragment.scanning = true;
        fragment.showStartState();
        // The result sheet opens on every hit.
        fragment.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        fragment.vibrator.vibrate(200);
        // Type 11 marks a calendar event; the other scan runnables use 1, 3, 6, 7, 8 and 10.
        scanResult.type = 11;
        scanResult.iconRes = R.drawable.ic_barcode_calendar;
        scanResult.title = fragment.getString(R.string.calendar_event);
        // Only index 0 is read, so the array must hold at least one barcode.
        if (((Barcode) sparseArray.valueAt(0)).b != null) {
            scanResult.rawValue = ((Barcode) sparseArray.valueAt(0)).b;
        }
        if (!(((Barcode) sparseArray.valueAt(0)).l.a == null || ((Barcode) sparseArray.valueAt(0)).l.a.equals(""))) {
            scanResult.displayValue = ((Barcode) sparseArray.valueAt(0)).l.a;
        }
        if (!(((Barcode) sparseArray.valueAt(0)).l.b == null || ((Barcode) sparseArray.valueAt(0)).l.b.equals(""))) {
            scanResult.primaryValue = ((Barcode) sparseArray.valueAt(0)).l.b;
        }
        if (!(((Barcode) sparseArray.valueAt(0)).l.c == null || ((Barcode) sparseArray.valueAt(0)).l.c.equals(""))) {
            scanResult.secondaryValue = ((Barcode) sparseArray.valueAt(0)).l.c;
        }
        if (((Barcode) sparseArray.valueAt(0)).l.f != null) {
            Calendar instance = Calendar.getInstance();
            if (((Barcode) sparseArray.valueAt(0)).l.f.g) {
                instance.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            int year = ((Barcode) sparseArray.valueAt(0)).l.f.a;
            // Calendar months are zero-based
            int month = ((Barcode) sparseArray.valueAt(0)).l.f.b - 1;
            int day = ((Barcode) sparseArray.valueAt(0)).l.f.c;
            int hour = ((Barcode) sparseArray.valueAt(0)).l.f.d;
            int minute = ((Barcode) sparseArray.valueAt(0)).l.f.e_4;
            // set() leaves the millisecond field at its value from the current time, and the time
            // is read in the device's default time zone unless it is marked UTC.
            instance.set(year, month, day, hour, minute, ((Barcode) sparseArray.valueAt(0)).l.f.f);
            // Stored as epoch milliseconds in text form; the end time below uses the same format.
            scanResult.tertiaryValue = String.valueOf(instance.getTimeInMillis());
        }
        if (((Barcode) sparseArray.valueAt(0)).l.g != null) {
            Calendar instance = Calendar.getInstance();
            if (((Barcode) sparseArray.valueAt(0)).l.g.g) {
                instance.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            int year = ((Barcode) sparseArray.valueAt(0)).l.g.a;
            // The same zero-based offset applies here: a month of 12 becomes 11,
            // Calendar.DECEMBER.
            int month = ((Barcode) sparseArray.valueAt(0)).l.g.b - 1;
            int day = ((Barcode) sparseArray.valueAt(0)).l.g.c;
            int hour = ((Barcode) sparseArray.valueAt(0)).l.g.d;
            int minute = ((Barcode) sparseArray.valueAt(0)).l.g.e_4;
            instance.set(year, month, day, hour, minute, ((Barcode) sparseArray.valueAt(0)).l.g.f);
            scanResult.quaternaryValue = String.valueOf(instance.getTimeInMillis());
        }
        if (!(((Barcode) sparseArray.valueAt(0)).l.d == null || ((Barcode) sparseArray.valueAt(0)).l.d.equals(""))) {
            scanResult.quinaryValue = ((Barcode) sparseArray.valueAt(0)).l.d;
        }
        scanResult.labelled = false;
        scanResult.timestamp = System.currentTimeMillis();
        fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
        fragment.viewModel.insert(scanResult);
        fragment.scanning = false;
    }
}
