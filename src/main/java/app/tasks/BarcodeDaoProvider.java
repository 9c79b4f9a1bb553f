package app.tasks;

import android.app.Application;

import app.database.BarcodeDao;
import messenger.social.productivity.notifire.database.BarcodeDatabase;

/**
 * Helper object for accessing dao instance from runnables.
 */
public class BarcodeDaoProvider {

    public final BarcodeDao barcodeDao;

    /**
     * The DAO is fetched once here, and each runnable then reads it from barcodeDao.
     */
    public BarcodeDaoProvider(Application application) {
        BarcodeDatabase database =
                BarcodeDatabase.getInstance(application);
        barcodeDao = database.getBarcodeDao();
    }
}
