/*
 * Saves a timed app entry in the background, then on the main thread schedules a wake-up alarm for
 * when its time runs out and opens that app. doInBackground inserts only the first passed item
 * through TimerDao and keeps it in item for onPostExecute. The alarm fires a broadcast to
 * AppTimerBroadcastReceiver carrying a title and a text built from the item. The listener must be
 * an AppTimerActivity, because it is cast to one to serve as the Context.
 */
package app.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Objects;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.service.AppTimerBroadcastReceiver;
import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;

import app.database.TimerDao;
import app.model.AppInfoItem;

public class TimerAlarmTask extends AsyncTask<AppInfoItem, Void, Void> {

    public OnTimerFinishedListener listener;

    public TimerDao database;

    public AppInfoItem item;

    public TimerAlarmTask(TimerDao database, OnTimerFinishedListener listener) {
        this.database = database;
        this.listener = listener;
    }

    @Override
    public Void doInBackground(AppInfoItem... items) {
        // Only the first argument is used; any further items passed to execute are ignored.
        item = items[0];
        // Store the item inside a database transaction.
        database.insert(item);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        AppTimerActivity activity  = ((AppTimerActivity) listener);
        Objects.requireNonNull(activity);
        Intent alarmIntent = new Intent(activity, AppTimerBroadcastReceiver.class);
        alarmIntent.putExtra("app_timer_content_title_extra", activity.getString(R.string.time_up));
        // Milliseconds are cut down to whole minutes: 1,800,000 gives "30 minutes for ...", and
        // 90,000 gives 1 because the division truncates.
        alarmIntent.putExtra("app_timer_content_text_extra", item != null ? (item.lastSelectedUsageTime / (1000 * 60) + " minutes for " + item.appName + " are over.") : "TIME OVER");
        // The fixed request code 1006 makes every timer reuse one PendingIntent, updated to this timer.
        // AlarmManager.set then replaces the previous alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 1006, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device, so the alarm lands
        // lastSelectedUsageTime milliseconds after this callback runs.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + item.lastSelectedUsageTime, pendingIntent);

        // The alarm is set before the launch, so a missing launch intent still leaves it in place
        // and only shows a toast.
        Intent launchApp = activity.getPackageManager().getLaunchIntentForPackage(item.packageName);
        if (launchApp != null)
            activity.startActivity(launchApp);
        else
            Toast.makeText(activity, "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", Toast.LENGTH_LONG).show();


    }

    public interface OnTimerFinishedListener {
        void onTimerFinished();
    }
}
