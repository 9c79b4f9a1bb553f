package messenger.social.productivity.notifire.database;

import android.content.Context;

import d.u.h_2;

import app.database.MessengerDao;

public abstract class MessengerDatabase extends h_2 {

    public static MessengerDatabase instance;

    public abstract MessengerDao getMessengerDao();

    /**
     * Synchronized so concurrent first calls build one instance; the application context avoids
     * retaining a shorter-lived caller context.
     */
    public static synchronized MessengerDatabase getInstance(Context context) {
        if (instance == null) {
            h_2.a builder = d.t.a.k(context.getApplicationContext(),
                    MessengerDatabase.class,"messenger_database");
            builder.c();
            instance = (MessengerDatabase) builder.b();
        }
        return instance;
    }

}
