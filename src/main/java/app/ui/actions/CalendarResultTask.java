/*
 * Runs on the UI thread after the scan dispatcher sees a calendar-event barcode. It stops the
 * camera, collapses the app bar and vibrates for 200 ms. It then copies the event's text fields
 * and its start and end times from the first detected barcode into the ScanResult, restores the
 * scanner title and hands the item to SaveBarcodeTask with the activity's barcodeDao. isProcessing
 * on the shared activity is held true for the whole run and cleared at the end, which lets the
 * dispatcher accept the next detection batch.
 */
package app.ui.actions;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Task to process a scanned calendar event.
 */
public final class CalendarResultTask implements Runnable {

    public final BarcodeScannerActivity activity;
    /**
     * Raw SparseArray, so each read casts to Barcode; only the entry at index 0 is used, and any
     * further barcodes in the batch are ignored.
     */
    public final SparseArray results;
    /**
     * Fresh ScanResult made by the dispatcher; this task fills it and passes it on to be saved.
     */
    public final ScanResult item;


    /**
     * Task constructor.
     *
     * @param activity activity
     * @param item    scan result
     * @param results scanning results
     */
    public CalendarResultTask(
            BarcodeScannerActivity activity, ScanResult item, SparseArray results) {
        this.activity = activity;
        this.item = item;
        this.results = results;

    }

    @Override
    public final void run() {
        // Already true from the dispatcher; set again so the flag stays up while this task runs on
        // the UI thread.
        activity.isProcessing = true;

        activity.stopScanning();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        item.type = Barcode.CALENDAR_EVENT;
        item.iconRes = R.drawable.ic_barcode_calendar;
        item.title = activity.getString(R.string.calendar_event);

        if (((Barcode) results.valueAt(0)).rawValue != null) {
            item.rawValue = ((Barcode) results.valueAt(0)).rawValue;
        }

        // Summary, description, location and organizer are copied only when non-null and
        // non-empty; otherwise the field keeps whatever the ScanResult held before.
        if (((Barcode) results.valueAt(0)).calendarEvent.summary != null && !((Barcode) results.valueAt(0)).calendarEvent.summary.equals("")) {
            item.displayValue = ((Barcode) results.valueAt(0)).calendarEvent.summary;
        }
        if (((Barcode) results.valueAt(0)).calendarEvent.description != null && !((Barcode) results.valueAt(0)).calendarEvent.description.equals("")) {
            item.primaryValue = ((Barcode) results.valueAt(0)).calendarEvent.description;
        }
        if (((Barcode) results.valueAt(0)).calendarEvent.location != null && !((Barcode) results.valueAt(0)).calendarEvent.location.equals("")) {
            item.secondaryValue = ((Barcode) results.valueAt(0)).calendarEvent.location;
        }
        if (((Barcode) results.valueAt(0)).calendarEvent.start != null) {
            java.util.Calendar startCalendar = java.util.Calendar.getInstance();
            if (((Barcode) results.valueAt(0)).calendarEvent.start.isUtc) {
                startCalendar.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            }
            // Barcode months count from 1 and java.util.Calendar months count from 0, so month 3
            // (March) becomes 2, which is Calendar.MARCH.
            startCalendar.set(((Barcode) results.valueAt(0)).calendarEvent.start.year, ((Barcode) results.valueAt(0)).calendarEvent.start.month - 1,
                    ((Barcode) results.valueAt(0)).calendarEvent.start.day, ((Barcode) results.valueAt(0)).calendarEvent.start.hours,
                    ((Barcode) results.valueAt(0)).calendarEvent.start.minutes, ((Barcode) results.valueAt(0)).calendarEvent.start.seconds);
            // The start time is stored as epoch milliseconds in text form, read in the device's
            // default time zone unless it is marked UTC.
            item.tertiaryValue = String.valueOf(startCalendar.getTimeInMillis());
        }
        if (((Barcode) results.valueAt(0)).calendarEvent.end != null) {
            java.util.Calendar endCalendar = java.util.Calendar.getInstance();
            if (((Barcode) results.valueAt(0)).calendarEvent.end.isUtc) {
                endCalendar.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            }
            endCalendar.set(((Barcode) results.valueAt(0)).calendarEvent.end.year, ((Barcode) results.valueAt(0)).calendarEvent.end.month - 1,
                    ((Barcode) results.valueAt(0)).calendarEvent.end.day, ((Barcode) results.valueAt(0)).calendarEvent.end.hours,
                    ((Barcode) results.valueAt(0)).calendarEvent.end.minutes, ((Barcode) results.valueAt(0)).calendarEvent.end.seconds);
            // The end time uses the same conversion. A missing end leaves quaternaryValue unset.
            item.quaternaryValue = String.valueOf(endCalendar.getTimeInMillis());
        }

        if (((Barcode) results.valueAt(0)).calendarEvent.organizer != null && !((Barcode) results.valueAt(0)).calendarEvent.organizer.equals("")) {
            item.quinaryValue = ((Barcode) results.valueAt(0)).calendarEvent.organizer;
        }

        // seen is reset to false and timestamp records the save time in epoch milliseconds,
        // separate from the event times above.
        item.seen = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        // Cleared only after the save is queued, so the dispatcher skips detections until the item
        // has been handed off.
        activity.isProcessing = false;
    }

}
