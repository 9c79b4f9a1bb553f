/*
 * Posts a high-priority notification when a broadcast arrives, taking its title and text from two
 * string extras of the incoming intent. The notification always uses the same id, so a later
 * broadcast replaces one that is still showing instead of adding another.
 */
package messenger.social.productivity.notifire.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import messenger.social.productivity.notifire.R;

public class AppTimerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String title = "";
        String text = "";
        // With a null intent, title and text stay empty strings; a missing extra gives null
        // instead.
        if (intent != null) {
            title = intent.getStringExtra("app_timer_content_title_extra");
            text = intent.getStringExtra("app_timer_content_text_extra");
        }


        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "app_timer_channel");
        notification.setSmallIcon(R.drawable.ic_new_logo_main_fit_plain_small_icon);
        notification.setContentTitle(title);
        notification.setContentText(text);
        notification.setPriority(NotificationCompat.PRIORITY_MAX);
        notification.setDefaults(NotificationCompat.DEFAULT_ALL);
        notification.setAutoCancel(true);
        notification.setOnlyAlertOnce(true);
        // The notification is removed on its own after 60 * 1000 = 60,000 ms (one minute) if it
        // has not been tapped.
        notification.setTimeoutAfter(60 * 1000);
        Notification notificationLoaded = notification.build();

        // The fixed id 1103 differs from the foreground service's 1102, so this alert never
        // replaces the sticky service notification.
        NotificationManagerCompat.from(context).notify(1103, notificationLoaded);
    }
}
