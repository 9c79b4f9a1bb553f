/*
 * Keeps the app running as a foreground service that shows a sticky notification built from a
 * custom layout. Tapping the layout's container opens the app's launch activity. Nothing can bind
 * to the service, and every start command rebuilds the notification and enters the foreground
 * state again.
 */
package messenger.social.productivity.notifire.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import messenger.social.productivity.notifire.R;

public class NotiFireForegroundService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Request code 1005 identifies this pending intent; the same code and intent return the
        // existing one instead of a new one.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 1005, launchIntent, 0);

        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.sticky_notification_layout);
        remoteViews.setOnClickPendingIntent(R.id.sticky_notif_container, pendingIntent);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(
                this, "notifire_service_channel");
        notification.setSmallIcon(R.drawable.ic_new_logo_main_fit_plain_small_icon);
        notification.setCustomContentView(remoteViews);
        notification.setPriority(NotificationCompat.PRIORITY_MAX);

        // Id 1102 is the notification that stays shown while the service runs in the foreground.
        startForeground(1102, notification.build());

        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which this method tolerates because it never reads it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
