package app.ui.actions;

import android.util.SparseArray;

import app.model.ScanResult;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Task to process a scanned calendar event.
 */
public final class CalendarResultTask implements Runnable {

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
    public CalendarResultTask(
            BarcodeScannerActivity activity, ScanResult item, SparseArray results) {
        this.activity = activity;
        this.item = item;
        this.results = results;

    }

    @Override
    public final void run() {
        // isProcessing blocks new batches until the end of this run.
        activity.isProcessing = true;

        activity.stopScanning();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        // Type 11 is the same value the dispatcher switches on to post this task.
        item.type = 11;
        item.iconRes = R.drawable.ic_barcode_calendar;
        item.title = activity.getString(R.string.calendar_event);

        if (((e.f.b.c.m.d.a) results.valueAt(0)).b != null) {
            item.rawValue = ((e.f.b.c.m.d.a) results.valueAt(0)).b;
        }

        // Each text field is copied only when it is non-null and non-empty, so blank fields leave
        // the item's field unchanged.
        if (((e.f.b.c.m.d.a) results.valueAt(0)).l.a != null && !((e.f.b.c.m.d.a) results.valueAt(0)).l.a.equals("")) {
            item.displayValue = ((e.f.b.c.m.d.a) results.valueAt(0)).l.a;
        }
        if (((e.f.b.c.m.d.a) results.valueAt(0)).l.b != null && !((e.f.b.c.m.d.a) results.valueAt(0)).l.b.equals("")) {
            item.primaryValue = ((e.f.b.c.m.d.a) results.valueAt(0)).l.b;
        }
        if (((e.f.b.c.m.d.a) results.valueAt(0)).l.c != null && !((e.f.b.c.m.d.a) results.valueAt(0)).l.c.equals("")) {
            item.secondaryValue = ((e.f.b.c.m.d.a) results.valueAt(0)).l.c;
        }
        if (((e.f.b.c.m.d.a) results.valueAt(0)).l.f != null) {
            java.util.Calendar startCalendar = java.util.Calendar.getInstance();
            if (((e.f.b.c.m.d.a) results.valueAt(0)).l.f.g) {
                startCalendar.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            }
            // The month is reduced by one because Calendar months are zero-based; for example, 12
            // becomes 11 (DECEMBER). Milliseconds are not reset, so they keep the value from
            // getInstance.
            startCalendar.set(((e.f.b.c.m.d.a) results.valueAt(0)).l.f.a, ((e.f.b.c.m.d.a) results.valueAt(0)).l.f.b - 1,
                    ((e.f.b.c.m.d.a) results.valueAt(0)).l.f.c, ((e.f.b.c.m.d.a) results.valueAt(0)).l.f.d,
                    ((e.f.b.c.m.d.a) results.valueAt(0)).l.f.e_4, ((e.f.b.c.m.d.a) results.valueAt(0)).l.f.f);
            // The start time is stored as epoch milliseconds in text form, read in the device's
            // default time zone unless it is marked UTC.
            item.tertiaryValue = String.valueOf(startCalendar.getTimeInMillis());
        }
        if (((e.f.b.c.m.d.a) results.valueAt(0)).l.g != null) {
            java.util.Calendar endCalendar = java.util.Calendar.getInstance();
            if (((e.f.b.c.m.d.a) results.valueAt(0)).l.g.g) {
                endCalendar.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            }
            endCalendar.set(((e.f.b.c.m.d.a) results.valueAt(0)).l.g.a, ((e.f.b.c.m.d.a) results.valueAt(0)).l.g.b - 1,
                    ((e.f.b.c.m.d.a) results.valueAt(0)).l.g.c, ((e.f.b.c.m.d.a) results.valueAt(0)).l.g.d,
                    ((e.f.b.c.m.d.a) results.valueAt(0)).l.g.e_4, ((e.f.b.c.m.d.a) results.valueAt(0)).l.g.f);
            // The end time uses the same conversion. A missing end leaves quaternaryValue unset.
            item.quaternaryValue = String.valueOf(endCalendar.getTimeInMillis());
        }

        if (((e.f.b.c.m.d.a) results.valueAt(0)).l.d != null && !((e.f.b.c.m.d.a) results.valueAt(0)).l.d.equals("")) {
            item.quinaryValue = ((e.f.b.c.m.d.a) results.valueAt(0)).l.d;
        }

        item.labelled = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        activity.isProcessing = false;
    }

}
