/*
 * Keeps one Room database, insta_post_database, per process, built once under the class lock by
 * getInstance. Any version change with no migration drops the stored posts and recreates the
 * table.
 */
package messenger.social.productivity.notifire.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.InstaPostDao;

public abstract class InstaPostDatabase extends RoomDatabase {

    public static InstaPostDatabase instance;

    public abstract InstaPostDao getInstaPostDao();

    public static synchronized InstaPostDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), InstaPostDatabase.class, "insta_post_database")
                    .fallbackToDestructiveMigration().build();
        }
        return instance;
    }

}
