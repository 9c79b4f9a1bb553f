/*
 * Keeps one Room database, barcode_database, per process. getInstance builds it on the first call
 * under the class lock and returns the same object afterwards, and getBarcodeDao exposes its DAO.
 */
package messenger.social.productivity.notifire.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.BarcodeDao;

public abstract class BarcodeDatabase extends RoomDatabase {

    public static BarcodeDatabase instance;

    public abstract BarcodeDao getBarcodeDao();

    public static synchronized BarcodeDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<BarcodeDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                    BarcodeDatabase.class,"barcode_database");
            // A version change with no migration wipes and recreates the tables instead of
            // failing.
            builder.fallbackToDestructiveMigration();
            instance = builder.build();
        }
        return instance;
    }

}
