/*
 * Keeps one Room database, messenger_database, per process. getInstance builds it on the first
 * call under the class lock and reuses it, and getMessengerDao gives access to its DAO.
 */
package messenger.social.productivity.notifire.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.MessengerDao;

public abstract class MessengerDatabase extends RoomDatabase {

    public static MessengerDatabase instance;

    public abstract MessengerDao getMessengerDao();

    public static synchronized MessengerDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<MessengerDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                    MessengerDatabase.class,"messenger_database");
            // A missing migration makes Room recreate the tables, discarding existing rows instead
            // of failing to open.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }

}
