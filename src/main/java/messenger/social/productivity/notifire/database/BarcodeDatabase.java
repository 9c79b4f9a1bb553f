package messenger.social.productivity.notifire.database;

import android.content.Context;

import d.u.h_2;

import app.database.BarcodeDao;

public abstract class BarcodeDatabase extends h_2 {

    public static BarcodeDatabase instance;

    public abstract BarcodeDao getBarcodeDao();

    /**
     * Synchronized so racing first callers share one instance; the application context keeps the
     * singleton from retaining an activity.
     */
    public static synchronized BarcodeDatabase getInstance(Context context) {
        if (instance == null) {
            h_2.a builder = d.t.a.k(context.getApplicationContext(),
                    BarcodeDatabase.class,"barcode_database");
            builder.c();
            instance = (BarcodeDatabase) builder.b();
        }
        return instance;
    }

}
