/*
 * Turns the first detected barcode, read as a calendar event, into a ScanResult and records it in
 * the scan history. run() raises fragment.scanning, resets the scanner UI, expands the result
 * sheet and vibrates for 200 ms before it copies any fields. The event's summary, description,
 * location, start, end and organizer fill the ScanResult's display and ordered value slots. It
 * then marks the result unseen, stamps it with the current time, retitles the result header and
 * hands it to the view model's insert before lowering the flag.
 */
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
 * The SparseArray must hold at least one Barcode, because every read goes through valueAt(0); any
 * later entries are ignored.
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
        // scanning stays true from here until the last line, so the flag spans the whole UI and
        // data update.
        fragment.scanning = true;
        fragment.showStartState();
        // The result sheet opens on every hit.
        fragment.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        fragment.vibrator.vibrate(200);
        scanResult.type = Barcode.CALENDAR_EVENT;
        scanResult.iconRes = R.drawable.ic_barcode_calendar;
        scanResult.title = fragment.getString(R.string.calendar_event);
        // Each field below is written only when the barcode supplies it; otherwise the ScanResult
        // keeps whatever value it already held.
        if (((Barcode) barcodes.valueAt(0)).rawValue != null) {
            scanResult.rawValue = ((Barcode) barcodes.valueAt(0)).rawValue;
        }
        // Text fields count as missing when null or empty, so an empty summary leaves displayValue
        // as it was.
        if (!(((Barcode) barcodes.valueAt(0)).calendarEvent.summary == null || ((Barcode) barcodes.valueAt(0)).calendarEvent.summary.equals(""))) {
            scanResult.displayValue = ((Barcode) barcodes.valueAt(0)).calendarEvent.summary;
        }
        if (!(((Barcode) barcodes.valueAt(0)).calendarEvent.description == null || ((Barcode) barcodes.valueAt(0)).calendarEvent.description.equals(""))) {
            scanResult.primaryValue = ((Barcode) barcodes.valueAt(0)).calendarEvent.description;
        }
        if (!(((Barcode) barcodes.valueAt(0)).calendarEvent.location == null || ((Barcode) barcodes.valueAt(0)).calendarEvent.location.equals(""))) {
            scanResult.secondaryValue = ((Barcode) barcodes.valueAt(0)).calendarEvent.location;
        }
        // Start and end become epoch milliseconds stored as decimal strings in tertiaryValue and
        // quaternaryValue; a null start or end leaves its slot alone.
        if (((Barcode) barcodes.valueAt(0)).calendarEvent.start != null) {
            Calendar instance = Calendar.getInstance();
            // Without isUtc the same fields give different instants per device zone: 10:00 read on
            // a UTC+2 device is two hours earlier in millis than on a UTC device.
            if (((Barcode) barcodes.valueAt(0)).calendarEvent.start.isUtc) {
                instance.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            int year = ((Barcode) barcodes.valueAt(0)).calendarEvent.start.year;
            // Calendar months are zero-based
            int month = ((Barcode) barcodes.valueAt(0)).calendarEvent.start.month - 1;
            int day = ((Barcode) barcodes.valueAt(0)).calendarEvent.start.day;
            int hour = ((Barcode) barcodes.valueAt(0)).calendarEvent.start.hours;
            int minute = ((Barcode) barcodes.valueAt(0)).calendarEvent.start.minutes;
            // set() leaves the millisecond field at its value from the current time, and the time
            // is read in the device's default time zone unless it is marked UTC.
            instance.set(year, month, day, hour, minute, ((Barcode) barcodes.valueAt(0)).calendarEvent.start.seconds);
            scanResult.tertiaryValue = String.valueOf(instance.getTimeInMillis());
        }
        if (((Barcode) barcodes.valueAt(0)).calendarEvent.end != null) {
            Calendar instance = Calendar.getInstance();
            if (((Barcode) barcodes.valueAt(0)).calendarEvent.end.isUtc) {
                instance.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            int year = ((Barcode) barcodes.valueAt(0)).calendarEvent.end.year;
            // The end month gets the same one-based to zero-based shift as the start month.
            int month = ((Barcode) barcodes.valueAt(0)).calendarEvent.end.month - 1;
            int day = ((Barcode) barcodes.valueAt(0)).calendarEvent.end.day;
            int hour = ((Barcode) barcodes.valueAt(0)).calendarEvent.end.hours;
            int minute = ((Barcode) barcodes.valueAt(0)).calendarEvent.end.minutes;
            instance.set(year, month, day, hour, minute, ((Barcode) barcodes.valueAt(0)).calendarEvent.end.seconds);
            scanResult.quaternaryValue = String.valueOf(instance.getTimeInMillis());
        }
        if (!(((Barcode) barcodes.valueAt(0)).calendarEvent.organizer == null || ((Barcode) barcodes.valueAt(0)).calendarEvent.organizer.equals(""))) {
            scanResult.quinaryValue = ((Barcode) barcodes.valueAt(0)).calendarEvent.organizer;
        }
        // The result is marked unseen and stamped with the scan time before insert, so the stored
        // history entry carries both.
        scanResult.seen = false;
        scanResult.timestamp = System.currentTimeMillis();
        fragment.resultTitle.setText(fragment.getString(R.string.scan_history));
        fragment.viewModel.insert(scanResult);
        fragment.scanning = false;
    }
}
