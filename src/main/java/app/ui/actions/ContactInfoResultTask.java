package app.ui.actions;

import android.util.SparseArray;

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
        activity.isProcessing = true;
        activity.stopScanning();
        activity.appBarLayout.setExpanded(false, true);
        activity.vibrator.vibrate(200);
        e.f.b.c.m.d.a barcode = (e.f.b.c.m.d.a) results.valueAt(0);
        if (barcode.b != null) {
            item.rawValue = barcode.b;
        }
        item.type = 1;
        item.iconRes = R.drawable.ic_barcode_contact_info;
        item.title = activity.getString(R.string.contact_info);
        if (barcode.m.a != null) {
            item.displayValue = barcode.m.a.a;
            item.primaryValue = barcode.m.a.a;
        }
        if (barcode.m.d != null) {
            item.secondaryValue = barcode.m.d[0].b;
        }
        if (barcode.m.e_4 != null) {
            item.tertiaryValue = barcode.m.e_4[0].b;
        }
        if (barcode.m.g != null) {
            item.quaternaryValue = barcode.m.g[0].b[0];
        }
        if (barcode.m.b != null) {
            item.quinaryValue = barcode.m.b;
        }
        item.labelled = false;
        item.timestamp = System.currentTimeMillis();
        activity.titleView.setText(activity.getString(R.string.qr_barcode_scanner));
        new BarcodeScannerActivity.SaveBarcodeTask(activity.barcodeDao).execute(item);
        activity.isProcessing = false;
    }
}
