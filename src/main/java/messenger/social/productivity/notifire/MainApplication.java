/*
 * Runs once at process start, registering the shared AdEventListener with the object from p1.a()
 * and, on API 26 and later, creating the app's two notification channels. The ads part runs under
 * a lock on adsManager.b, so two callers never run the setup branch at once. That branch sets d
 * before doing its work, so a later call that sees d set takes the first branch. A RemoteException
 * from the setup is logged and doesn't stop the channel creation.
 */
package messenger.social.productivity.notifire;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.RemoteException;

import e.f.b.c.d.k_2;
import e.f.b.c.e.b;
import e.f.b.c.h.a.b3;
import e.f.b.c.h.a.ft2;
import e.f.b.c.h.a.im;
import e.f.b.c.h.a.m1;
import e.f.b.c.h.a.n1;
import e.f.b.c.h.a.o1;
import e.f.b.c.h.a.p1;
import e.f.b.c.h.a.t2;
import e.f.b.c.h.a.uc;
import e.f.b.c.h.a.yc;

import app.main.AdEventListener;

public class MainApplication extends Application {

    public static final int initialValue = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        AdEventListener listener = AdEventListener.instance;
        p1 adsManager = p1.a();
        // Which of the three branches runs depends on two flags read while this lock is held; only
        // the last branch writes d.
        synchronized (adsManager.b) {
            if (adsManager.d) {
                p1.a().a_4.add(listener);
            } else if (adsManager.e_4) {
                listener.onInitializationComplete(adsManager.c());
            } else {
                adsManager.d = true;
                p1.a().a_4.add(listener);
                try {
                    // Lets the RemoteException handler below compile
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (uc.b == null) {
                        uc.b = new uc();
                    }
                    uc.b.a(this, null);
                    adsManager.d(this);
                    adsManager.c.u2(new o1(adsManager));
                    adsManager.c.k1(new yc());
                    adsManager.c.m();
                    adsManager.c.n2(null, new b<>(null));
                    b3.a(this);
                    t2<Boolean> initFlag = b3.Y2;
                    // The posted fallback runs only when initFlag's value is false and the string
                    // from adsManager.b() doesn't end in "0"; otherwise the try block ends without
                    // posting anything for the listener.
                    if (!ft2.j.f.a(initFlag).booleanValue() && !adsManager.b().endsWith("0")) {
                        k_2.g4("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsManager.g = new n1(adsManager);
                        im.b.post(new m1(adsManager, listener));
                    }
                } catch (RemoteException e) {
                    // Logged and swallowed, so the application still starts and the channels below
                    // are still created.
                    k_2.C4("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both channels use IMPORTANCE_HIGH; creating a channel whose ID already exists
            // doesn't change the importance the user set, so repeating this on every start keeps
            // the user's choices.
            NotificationChannel serviceChannel = new NotificationChannel(
                    "notifire_service_channel",
                    "NotiFire service",
                    NotificationManager.IMPORTANCE_HIGH
            );
            serviceChannel.setDescription("Service to group all important notifications");
            // VISIBILITY_PUBLIC shows this channel's notifications in full on the lock screen.
            serviceChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationChannel appTimerChannel = new NotificationChannel(
                    "app_timer_channel",
                    "App Timer",
                    NotificationManager.IMPORTANCE_HIGH
            );
            appTimerChannel.setDescription("Receiver App Timer notifications");
            appTimerChannel.setShowBadge(true);

            NotificationManager manager = getSystemService(NotificationManager.class);
            //noinspection ConstantConditions
            manager.createNotificationChannel(serviceChannel);
            manager.createNotificationChannel(appTimerChannel);
        }
    }
}
