package app.tasks;

import android.app.Application;

import app.database.BarcodeDao;
import messenger.social.productivity.notifire.database.BarcodeDatabase;

/**
 * Helper object for accessing dao instance from runnables.
 */
public class PostDaoProvider {

    public final BarcodeDao postDao;

    /**
     * The DAO is fetched once here, and each runnable then reads it from postDao.
     */
    public PostDaoProvider(Application application) {
        BarcodeDatabase database =
                BarcodeDatabase.getInstance(application);
        postDao = database.getBarcodeDao();
    }
}
