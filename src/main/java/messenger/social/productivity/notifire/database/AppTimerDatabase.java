package messenger.social.productivity.notifire.database;

import android.content.Context;

import d.u.h_2;

import app.database.TimerDao;

public abstract class AppTimerDatabase extends h_2 {

    public static AppTimerDatabase instance;

    public abstract TimerDao getAppTimerDao();

    /**
     * Synchronized so concurrent first calls build only one instance; the application context
     * avoids holding a shorter-lived caller context.
     */
    public static synchronized AppTimerDatabase getInstance(Context context) {
        if (instance == null) {
            h_2.a builder = d.t.a.k(context.getApplicationContext(),
                    AppTimerDatabase.class,"app_timer_database");
            builder.c();
            instance = (AppTimerDatabase) builder.b();
        }
        return instance;
    }

}
