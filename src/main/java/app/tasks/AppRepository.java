package app.tasks;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.database.MessengerDao;
import app.database.UserDaoImpl;
import app.model.ParcelableItem;
import app.model.SubscriptionInfo;

import java.util.ArrayList;

import messenger.social.productivity.notifire.database.MessengerDatabase;

/**
 * The data behind MainActivity: the stored messenger apps and the user row, both in
 * messenger_database. Writes run off the main thread.
 */
public class AppRepository {
    /**
     * WhatsApp, WhatsApp Business and Instagram: the messengers the toolkit works with, stored as
     * the first tiles on a first run when they are installed.
     */
    public static final String[] DEFAULT_APPS = {"com.whatsapp", "com.whatsapp.w4b", "com.instagram.android"};

    public final MessengerDao appDao;
    public final UserDaoImpl userDao;

    public AppRepository(Application application) {
        appDao = MessengerDatabase.getInstance(application).getMessengerDao();
        userDao = (UserDaoImpl) appDao;
    }

    /**
     * Replaces the stored list; the ids follow the list order, which is the order home shows.
     */
    public static class SaveAppsTask extends AsyncTask<ArrayList<ParcelableItem>, Void, Void> {
        public final MessengerDao dao;

        public SaveAppsTask(MessengerDao dao) {
            this.dao = dao;
        }

        @SafeVarargs
        @Override
        protected final Void doInBackground(ArrayList<ParcelableItem>... lists) {
            ArrayList<ParcelableItem> apps = lists[0];
            for (int i = 0; i < apps.size(); i++) apps.get(i).id = i;
            dao.replaceApps(apps);
            return null;
        }
    }

    /**
     * Stores one app's changed row, such as its launch count.
     */
    public static class UpdateAppTask extends AsyncTask<ParcelableItem, Void, Void> {
        public final MessengerDao dao;

        public UpdateAppTask(MessengerDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(ParcelableItem... apps) {
            dao.updateApp(apps[0]);
            return null;
        }
    }

    /**
     * Stores the changed user row.
     */
    public static class UpdateUserTask extends AsyncTask<SubscriptionInfo, Void, Void> {
        public final MessengerDao dao;

        public UpdateUserTask(MessengerDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(SubscriptionInfo... users) {
            dao.updateUser(users[0]);
            return null;
        }
    }

    /**
     * First run: inserts the user row and, while no app is stored, stores the installed DEFAULT_APPS
     * as the messenger list.
     */
    public static class InsertTask extends AsyncTask<Void, Void, Void> {
        public final PackageManager packageManager;
        public final MessengerDao dao;
        public final SubscriptionInfo user;

        public InsertTask(PackageManager packageManager, MessengerDao dao, SubscriptionInfo user) {
            this.packageManager = packageManager;
            this.dao = dao;
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            ArrayList<ParcelableItem> apps = new ArrayList<>();
            for (String packageName : DEFAULT_APPS) {
                if (packageManager.getLaunchIntentForPackage(packageName) == null) continue;
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                    ParcelableItem item = new ParcelableItem(info.loadLabel(packageManager).toString(), packageName, info.category);
                    item.packageName = packageName;
                    item.id = apps.size();
                    apps.add(item);
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed after all: no tile
                }
            }
            if (!apps.isEmpty() && dao.getAppCount() == 0) dao.replaceApps(apps);
            dao.insertUser(user);
            return null;
        }
    }
}
