/*
 * Keeps one Room database, app_timer_database, per process: it is built on the first getInstance
 * call and reused after that, and getAppTimerDao gives access to its TimerDao.
 */
package messenger.social.productivity.notifire.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.TimerDao;

public abstract class AppTimerDatabase extends RoomDatabase {

    public static AppTimerDatabase instance;

    public abstract TimerDao getAppTimerDao();

    public static synchronized AppTimerDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<AppTimerDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                    AppTimerDatabase.class,"app_timer_database");
            // On an upgrade that has no migration, Room drops and recreates the tables instead of
            // failing, so any stored rows are lost.
            builder.fallbackToDestructiveMigration();
            instance = (AppTimerDatabase) builder.build();
        }
        return instance;
    }

}
