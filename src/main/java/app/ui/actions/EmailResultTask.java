package app.ui.actions;

import android.util.SparseArray;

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
        // isProcessing blocks new batches until the end of this run.
        activity.isProcessing = true;

        activity.stopScanning();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        // Type 2 is the same value the dispatcher switches on to post this task.
        item.type = 2;
        item.iconRes = R.drawable.ic_barcode_email;
        item.title = activity.getString(R.string.email);

        if (((e.f.b.c.m.d.a) results.valueAt(0)).b != null) {
            item.rawValue = ((e.f.b.c.m.d.a) results.valueAt(0)).b;
        }

        if (((e.f.b.c.m.d.a) results.valueAt(0)).f.b != null && !((e.f.b.c.m.d.a) results.valueAt(0)).f.b.equals("")) {
            item.displayValue = "Mail to: " + ((e.f.b.c.m.d.a) results.valueAt(0)).f.b;
            item.primaryValue = ((e.f.b.c.m.d.a) results.valueAt(0)).f.b;
        }
        // Copied only when non-empty, so an empty field leaves secondaryValue unchanged.
        if (((e.f.b.c.m.d.a) results.valueAt(0)).f.c != null && !((e.f.b.c.m.d.a) results.valueAt(0)).f.c.equals("")) {
            item.secondaryValue = ((e.f.b.c.m.d.a) results.valueAt(0)).f.c;
        }
        // Copied only when non-empty, so an empty field leaves tertiaryValue unchanged.
        if (((e.f.b.c.m.d.a) results.valueAt(0)).f.d != null && !((e.f.b.c.m.d.a) results.valueAt(0)).f.d.equals("")) {
            item.tertiaryValue = ((e.f.b.c.m.d.a) results.valueAt(0)).f.d;
        }

        item.labelled = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        // isProcessing is cleared as soon as execute returns, which does not wait for the save to
        // finish.
        activity.isProcessing = false;
    }

}
