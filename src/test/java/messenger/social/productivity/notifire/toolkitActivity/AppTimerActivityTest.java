/*
 * Robolectric tests of the app-timer screen that cover picking apps, filtering the picker,
 * starting and restarting a timer, and swiping a timer away. setUp installs three launchable
 * packages and resets the AppTimerDatabase singleton. Background Room work is awaited with
 * waitFor, which alternately advances the main looper and sleeps the real thread. Results are read
 * straight from app_timer_table through storedRows. seed writes rows before the activity starts,
 * and startWithTimers then waits for exactly that many list children. tearDown takes the activity
 * down first, then closes the database and clears the singleton so the next test opens a fresh
 * one.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.AppInfoItem;
import app.ui.adapters.AppTimerPickerAdapter;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.database.AppTimerDatabase;
import messenger.social.productivity.notifire.service.AppTimerBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Application.class)
public class AppTimerActivityTest {

    /**
     * The application context, used for the package manager, the database and the alarm and
     * notification system services.
     */
    private Context context;
    /**
     * Null until startWithTimers builds the activity; tearDown checks for that before walking the
     * lifecycle down.
     */
    private ActivityController<AppTimerActivity> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes getInstance build a new database for this test
        // instead of reusing one from an earlier test.
        AppTimerDatabase.instance = null;
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // The labels drive the picker tests: the search "ga" matches Beta Games and Gamma News,
        // and the game category keeps only Beta.
        installLaunchable(pm, "com.example.alpha", "Alpha Chat", ApplicationInfo.CATEGORY_SOCIAL);
        installLaunchable(pm, "com.example.beta", "Beta Games", ApplicationInfo.CATEGORY_GAME);
        installLaunchable(pm, "com.example.gamma", "Gamma News", ApplicationInfo.CATEGORY_NEWS);
    }

    @After
    public void tearDown() {
        // The activity goes through pause, stop and destroy before the database it uses is closed.
        if (controller != null) controller.pause().stop().destroy();
        if (AppTimerDatabase.instance != null) AppTimerDatabase.instance.close();
        AppTimerDatabase.instance = null;
    }

    /**
     * Registers a package and a MAIN/LAUNCHER activity so that launcher-intent queries return it;
     * nonLocalizedLabel gives the label as plain text with no resources behind it.
     */
    private static void installLaunchable(ShadowPackageManager pm, String pkg, String label, int category) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.category = category;
        pm.installPackage(info);
        // The activity is named package + ".MainActivity", so alpha's launch component is
        // com.example.alpha.MainActivity; the tests check only the package part.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Polls for up to ten seconds of wall-clock time and throws an AssertionError naming the wait
     * if the condition never holds.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each round advances 50 ms of looper time and then sleeps 10 ms of real time, so work
            // on Room's background threads can finish and post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // After the condition holds, one more looper second lets posted follow-up work and short
        // animations settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Rows of app_timer_table as "packageName:totalUsage:lastSelectedUsageTime", in id order. */
    private static List<String> storedRows() {
        // Reads through the open helper, not the DAO, so AppTimerDatabase.instance must already be
        // open (seed or the activity opens it). A seeded alpha row reads
        // "com.example.alpha:0:900000".
        List<String> rows = new ArrayList<>();
        Cursor c = AppTimerDatabase.instance.getOpenHelper().getReadableDatabase()
                .query("SELECT packageName, totalUsage, lastSelectedUsageTime FROM app_timer_table ORDER BY id");
        while (c.moveToNext()) rows.add(c.getString(0) + ":" + c.getInt(1) + ":" + c.getLong(2));
        c.close();
        return rows;
    }

    /** Stores timers (package, name pairs) the way the picker does, off the main thread as Room requires. */
    private void seed(String... packagesAndNames) throws InterruptedException {
        // Element 2i is the package and 2i+1 the name, so seed("a", "A", "b", "B") stores ids 0
        // and 1; an odd last element is dropped by the integer division. The 900000 ms (15
        // minutes) becomes the third field of storedRows.
        Thread t = new Thread(() -> {
            AppTimerDatabase db = AppTimerDatabase.getInstance(context);
            for (int i = 0; i < packagesAndNames.length / 2; i++) {
                AppInfoItem item = new AppInfoItem(packagesAndNames[2 * i + 1], packagesAndNames[2 * i], 0, 0, 900000L);
                item.id = i;
                db.getAppTimerDao().insert(item);
            }
        });
        t.start();
        // join blocks until every insert is done, so the activity started afterwards finds the
        // rows.
        t.join();
    }

    /**
     * setup() runs the activity through create, start and resume. With count 0 only the picker
     * list is awaited, because an empty timer list never gets children to wait for.
     */
    private AppTimerActivity startWithTimers(int count) {
        controller = Robolectric.buildActivity(AppTimerActivity.class).setup();
        AppTimerActivity activity = controller.get();
        waitFor("apps loaded", () -> activity.appAdapter != null);
        if (count > 0) {
            waitFor("timer list", () -> activity.appTimerAdapter != null
                    && activity.appRecycler.getChildCount() == count);
        }
        return activity;
    }

    private static void screen(AppTimerActivity activity, String name) throws Exception {
        // Drains one more second so the layout is final before the decor view is drawn into a
        // window-sized ARGB bitmap; the PNG goes to target/screens and overwrites any file with
        // the same name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        endFades(root);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A drawing outside the window's own frames never advances view animations, so end them. */
    private static void endFades(View view) {
        // Recurses through every child so that no view is drawn partway through a fade.
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) endFades(((ViewGroup) view).getChildAt(i));
        }
    }

    /**
     * The toolbar's navigation icon is found as its first ImageButton child; if there is none, the
     * test fails with an AssertionError.
     */
    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void pickTwoApps_storesThemAndListsThem() throws Exception {
        // Ticking Gamma twice leaves it unticked, so closing the picker should store only Alpha
        // and Beta, in the order they were ticked.
        AppTimerActivity activity = startWithTimers(0);
        activity.addAppButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.appListRecycler.getVisibility());

        // Gamma is ticked and unticked again before any timer exists.
        for (String name : new String[]{"Gamma News", "Gamma News", "Alpha Chat", "Beta Games"}) {
            // The last matching index wins; all three labels are distinct, so each name matches
            // once.
            int position = -1;
            for (int i = 0; i < activity.appAdapter.visibleItems.size(); i++) {
                if (activity.appAdapter.visibleItems.get(i).appName.equals(name)) position = i;
            }
            AppTimerPickerAdapter.AppTimerPickerViewHolder holder = (AppTimerPickerAdapter.AppTimerPickerViewHolder)
                    activity.appListRecycler.findViewHolderForAdapterPosition(position);
            holder.checkBox.performClick();
            // Drains the looper so each click takes effect before the next name is looked up.
            shadowOf(Looper.getMainLooper()).idle();
        }
        screen(activity, "timer_picker");

        navigationButton(activity.findViewById(R.id.app_timer_activity_toolbar)).performClick();
        // Closing the picker through the navigation button is what stores the ticked apps and
        // lists them as timers.
        waitFor("two timers listed", () -> activity.appTimerAdapter != null
                && activity.appRecycler.getChildCount() == 2);

        // Each timer starts with totalUsage 0 and the default 15 minutes.
        assertEquals(List.of("com.example.alpha:0:900000", "com.example.beta:0:900000"), storedRows());
        assertEquals(View.GONE, activity.appListRecycler.getVisibility());
        screen(activity, "timer_list");
    }

    @Test
    public void pickerSearchAndCategory_filterTheApps() throws Exception {
        AppTimerActivity activity = startWithTimers(0);
        activity.addAppButton.performClick();
        activity.searchButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Matching ignores case: "ga" hits "Beta Games" and "Gamma News" but not "Alpha Chat", and
        // Gamma comes second.
        activity.searchEditText.setText("ga");
        waitFor("search applied", () -> activity.appAdapter.getItemCount() == 2);
        assertEquals("Gamma News", activity.appAdapter.visibleItems.get(1).appName);

        // A category replaces the search and clears the box.
        activity.filterGroup.check(R.id.app_timer_activity_radio_btn_3);
        shadowOf(Looper.getMainLooper()).idle();
        // radio_btn_3 leaves only the CATEGORY_GAME package.
        assertEquals(1, activity.appAdapter.getItemCount());
        assertEquals("Beta Games", activity.appAdapter.visibleItems.get(0).appName);
        assertEquals("", activity.searchEditText.getText().toString());
    }

    @Test
    public void startTimer_setsAlarmLaunchesAppAndAlarmPostsNotification() throws Exception {
        seed("com.example.alpha", "Alpha Chat");
        AppTimerActivity activity = startWithTimers(1);

        // Tapping a timer row opens the minute picker, which is scrolled so the screenshot shows
        // later entries.
        activity.appRecycler.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.timerLayout.getVisibility());
        activity.timerRecycler.scrollToPosition(3);
        screen(activity, "timer_minutes");

        // The time is taken before the click, so the delay includes the time to schedule; the
        // bound allows up to one extra minute beyond 900000 ms.
        long before = System.currentTimeMillis();
        activity.startButton.performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        waitFor("alarm", () -> alarms.peekNextScheduledAlarm() != null);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        long delay = alarm.getTriggerAtMs() - before;
        assertTrue("15 minutes ahead, was " + delay, delay >= 900000L && delay < 900000L + 60000L);
        // Starting a timer also launches the timed app.
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.alpha", launched.getComponent().getPackageName());
        // Starting raises totalUsage from 0 to 1 and keeps the 15 minutes.
        assertEquals(List.of("com.example.alpha:1:900000"), storedRows());

        // The alarm's PendingIntent targets AppTimerBroadcastReceiver, so firing it runs the
        // receiver.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppTimerBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        alarms.fireAlarm(alarm);
        // Runs the broadcast delivered by fireAlarm on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fetches the notification by the id it is posted under.
        Notification posted = shadowOf(nm).getNotification(1103);
        assertNotNull("time-up notification posted", posted);
        assertEquals("app_timer_channel", posted.getChannelId());
        assertEquals("Time up", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("15 minutes for Alpha Chat are over.", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void restartTimer_finishesWithoutCrash() throws Exception {
        seed("com.example.alpha", "Alpha Chat", "com.example.beta", "Beta Games");
        AppTimerActivity activity = startWithTimers(2);

        // A restart is called directly on the first timer and must clear the selected item.
        activity.onAppTimerRestart(activity.selectedApps.get(0));
        assertNull(activity.selectedItem);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        waitFor("alarm", () -> alarms.peekNextScheduledAlarm() != null);

        // A restarted timer carries 0 minutes, which shows both in the alarm text and in the
        // stored row (alpha:1:0).
        assertEquals("0 minutes for Alpha Chat are over.", shadowOf(alarms.peekNextScheduledAlarm().operation)
                .getSavedIntent().getStringExtra("app_timer_content_text_extra"));
        assertEquals(List.of("com.example.alpha:1:0", "com.example.beta:0:900000"), storedRows());

        // A later timer replaces the alarm, which then tells of that timer.
        activity.onAppTimerRestart(activity.selectedApps.get(1));
        // The second restart stores Beta as 1:0 in the background, so the test waits for that row
        // before checking the alarm.
        waitFor("second timer stored", () -> storedRows().get(1).equals("com.example.beta:1:0"));
        // Only one alarm remains scheduled, and its extra now names Beta.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("0 minutes for Beta Games are over.", shadowOf(alarms.peekNextScheduledAlarm().operation)
                .getSavedIntent().getStringExtra("app_timer_content_text_extra"));
    }

    @Test
    public void swipeTimerAway_deletesItsRow() throws Exception {
        seed("com.example.alpha", "Alpha Chat", "com.example.beta", "Beta Games");
        AppTimerActivity activity = startWithTimers(2);

        RecyclerView list = activity.appRecycler;
        // The first row is Alpha, the lower id.
        View row = list.getChildAt(0);
        // Every event uses the vertical middle of the first row, so the whole drag stays on that
        // row.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A rightward drag from x=40 to x=640 in 60 px steps over 220 ms, which covers most of the
        // 720 px list (360dp at xhdpi).
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, 40 + i * 60, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 640, y, 0));

        // The swipe deletes the row in the background, so the test polls the table until one row
        // is left.
        waitFor("row deleted", () -> storedRows().size() == 1);
        assertEquals(List.of("com.example.beta:0:900000"), storedRows());
        // The adapter also drops the swiped timer.
        assertEquals(1, activity.appTimerAdapter.getItemCount());
    }
}
