package messenger.social.productivity.notifire.service;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import d.i.b.j_2;
import d.i.b.n;

import messenger.social.productivity.notifire.R;

public class AppTimerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The empty strings only survive when the intent itself is null; if the intent lacks an
        // extra, getStringExtra returns null and the field becomes null.
        String title = "";
        String text = "";
        if (intent != null) {
            title = intent.getStringExtra("app_timer_content_title_extra");
            text = intent.getStringExtra("app_timer_content_text_extra");
        }


        j_2 notification = new j_2(context, "app_timer_channel");
        notification.p.icon = R.drawable.ic_new_logo_main_fit_plain_small_icon;
        notification.d(title);
        notification.c(text);
        notification.g = 2;
        // -1 sets every bit of the defaults field.
        notification.p.defaults = -1;
        notification.p.flags |= 0b00000001;
        notification.e(16, true);
        notification.e(8, true);
        notification.n = 60 * 1000;
        Notification notificationLoaded = notification.a();

        n notificationManagerCompat = new n(context);

        Bundle extras = notificationLoaded.extras;
        // Extras can be null, so the flag check is guarded and a missing flag means direct
        // delivery.
        boolean useSideChannel = extras != null && extras.getBoolean("android.support.useSideChannel");
        if (useSideChannel) {
            // Deliver through the side channel and drop any copy posted directly.
            n.a task = new n.a(
                    notificationManagerCompat.a_4.getPackageName(),
                    1103, null, notificationLoaded);
            // The lock on n.f makes sure concurrent callers create the shared n.g only once before
            // queueing the task.
            synchronized (n.f) {
                if (n.g == null) {
                    n.g = new n.c_2(notificationManagerCompat.a_4.getApplicationContext());
                }
                n.g.c_4.obtainMessage(0, task).sendToTarget();
            }
            // Both branches use id 1103, so the queued task and the cancel or notify all refer to
            // the same notification slot.
            notificationManagerCompat.b.cancel(null, 1103);
        } else {
            notificationManagerCompat.b.notify(null, 1103, notificationLoaded);
        }
    }
}
