package app.tasks;

import app.database.BarcodeDaoImpl;
import app.model.ScanResult;

//final: forbids subclassing
public final class NotifyAddRunnable implements Runnable {

    public final PostDaoProvider target;
    public final ScanResult item;

    public NotifyAddRunnable(PostDaoProvider target, ScanResult item) {
        this.target = target;
        this.item = item;
    }

    /**
     * The cast fails if postDao is any BarcodeDao other than BarcodeDaoImpl. Runs on the calling
     * thread.
     */
    @Override
    public final void run() {
        ((BarcodeDaoImpl) target.postDao).insert(item);
    }
}
