package app.tasks;

import app.database.BarcodeDaoImpl;
import app.model.ScanResult;

//final: forbids subclassing
public final class InsertBarcodeTask implements Runnable {

    public final BarcodeDaoProvider target;
    public final ScanResult item;

    public InsertBarcodeTask(BarcodeDaoProvider target, ScanResult item) {
        this.target = target;
        this.item = item;
    }

    /**
     * The cast fails if barcodeDao is any BarcodeDao other than BarcodeDaoImpl. Runs on the calling
     * thread.
     */
    @Override
    public final void run() {
        ((BarcodeDaoImpl) target.barcodeDao).insert(item);
    }
}
