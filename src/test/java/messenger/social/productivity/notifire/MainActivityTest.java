/*
 * Exercises MainActivity and its home fragment against a fresh messenger_database in every test.
 * setUp resets the static column count and the database singleton, deletes the file and registers
 * one launchable package. Rows are written and read through db on a single worker, start builds
 * the activity, and settle lets workers and the main looper catch up. tearDown waits for queued
 * AsyncTask writes before closing the database. Rows stored before start are what the first bind
 * shows, and pictures of screens and dialogs go to target/screens.
 */
package messenger.social.productivity.notifire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dialog.ExitPromptDialog;
import app.dialog.HomeMenuDialog;
import app.model.ParcelableItem;
import app.model.SubscriptionInfo;
import app.ui.adapters.MessengerTileAdapter;
import app.viewmodel.MainViewModel;
import messenger.social.productivity.notifire.database.MessengerDatabase;
import messenger.social.productivity.notifire.dialog.AppRatingDialogActivity;
import messenger.social.productivity.notifire.miscActivities.AddAppsActivity;
import messenger.social.productivity.notifire.miscActivities.ThemeSelectorActivity;
import messenger.social.productivity.notifire.service.NotiFireForegroundService;
import messenger.social.productivity.notifire.toolkitActivity.AppTimerActivity;
import messenger.social.productivity.notifire.uiFragment.HomeFragment;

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
import org.robolectric.shadows.ShadowActivity;

/**
 * The home screen as MainActivity shows it: tiles from messenger_database, the toolkit buttons, the
 * grid/list toggle, the sticky-notification switch, the menu, the exit prompt and the 1004/1010 results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    /**
     * Only WHATSAPP gets a launcher activity in setUp; TELEGRAM is stored or chosen but has no
     * launch intent.
     */
    static final String WHATSAPP = "com.whatsapp";
    static final String TELEGRAM = "org.telegram.messenger";

    /**
     * The Robolectric application, shared by the database, the package manager shadow and the
     * preferences read in the asserts.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * One worker keeps database calls in submission order; tearDown shuts it down.
     */
    final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Set by start; the recreate test replaces activity with the controller's new instance.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Statics keep their values across tests in one process, so the grid column count is
        // zeroed before each test.
        MainActivity.homeGridColumns = 0;
        // Nulling the singleton makes the next getInstance open a new database on the file deleted
        // next.
        MessengerDatabase.instance = null;
        context.deleteDatabase("messenger_database");
        // Gives the package a MAIN/LAUNCHER activity, so the package manager returns a launch
        // intent for it, which a tile tap needs before it counts a launch.
        installLauncher(WHATSAPP);
    }

    @After
    public void tearDown() throws Exception {
        // the app's writes run as serial AsyncTasks: let them finish before the next test's database
        java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown runs only after
        // every write queued before it.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        // The wait is capped at five seconds and its result is ignored, so a slow write delays the
        // test without failing it.
        drained.await(5, java.util.concurrent.TimeUnit.SECONDS);
        io.shutdownNow();
        // Closes the open handle before the singleton is dropped, so no connection stays on the
        // file the next setUp deletes.
        if (MessengerDatabase.instance != null) MessengerDatabase.instance.close();
        MessengerDatabase.instance = null;
    }

    void installLauncher(String pkg) {
        // For com.example.app this names the activity com.example.app.Main.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The filter is what lets a MAIN/LAUNCHER query for the package resolve to this activity.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Room refuses the main thread; rows are written and read on a worker. */
    <T> T db(Callable<T> work) throws Exception {
        // get blocks the test thread until the work ends and rethrows any failure wrapped in
        // ExecutionException.
        return io.submit(work).get();
    }

    void storeApps(String... packages) throws Exception {
        ArrayList<ParcelableItem> apps = new ArrayList<>();
        for (String pkg : packages) {
            // The label is the text after the last dot, so com.example.app3 is labelled "app3".
            ParcelableItem item = new ParcelableItem(pkg.substring(pkg.lastIndexOf('.') + 1), pkg, 0);
            item.packageName = pkg;
            // Ids follow argument order from 0, so reads ordered by id return the apps as passed.
            item.id = apps.size();
            apps.add(item);
        }
        // The lambda returns null only to satisfy Callable.
        db(() -> { MessengerDatabase.getInstance(context).getMessengerDao().replaceApps(apps); return null; });
    }

    void storeUser(long reviewTime) throws Exception {
        SubscriptionInfo user = new SubscriptionInfo();
        // An epoch time in milliseconds: the review helper stores one second ago to make the
        // prompt due, and the last test stores a minute ahead.
        user.reviewTime = reviewTime;
        db(() -> { MessengerDatabase.getInstance(context).getMessengerDao().insertUser(user); return null; });
    }

    List<ParcelableItem> storedApps() throws Exception {
        return db(() -> {
            // Raw SQL on the same database; ordering by id gives back the storeApps order.
            android.database.Cursor c = MessengerDatabase.getInstance(context).query("SELECT * FROM messenger_table ORDER BY id", null);
            List<ParcelableItem> out = new ArrayList<>();
            while (c.moveToNext()) {
                ParcelableItem item = new ParcelableItem();
                item.packageName = c.getString(c.getColumnIndex("packageName"));
                item.launchCount = c.getInt(c.getColumnIndex("position"));
                out.add(item);
            }
            c.close();
            return out;
        });
    }

    long storedReviewTime() throws Exception {
        return db(() -> {
            android.database.Cursor c = MessengerDatabase.getInstance(context).query("SELECT reviewTime FROM user", null);
            // Returns -1 when there is no user row, which keeps it apart from the 0 a cleared
            // review time holds.
            long t = c.moveToFirst() ? c.getLong(0) : -1;
            c.close();
            return t;
        });
    }

    /** Lets the database worker threads and the main looper settle. */
    void settle() throws Exception {
        // Six rounds of idle and a 60 ms sleep, about 360 ms in all, give worker threads time to
        // post results and the main looper time to run each batch; the last idle runs whatever
        // arrived during the final sleep.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(60);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void start() throws Exception {
        // setup takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
    }

    HomeFragment home() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_main_fragment);
        // The nav host's primary navigation fragment is the current destination, so the cast holds
        // only while home is shown.
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    RecyclerView tiles() {
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 px is the 360 by 640 dp screen of the qualifiers at the xhdpi scale of 2; an
        // exact measure and layout makes the list bind its visible rows, so view holders can be
        // found.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return activity.findViewById(R.id.homeFragment_recyclerView);
    }

    void picture(String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, hence the 1 px floor.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    void pictureOf(DialogFragment dialog, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // A dialog draws in its own window, so its decor view is pictured instead of the
        // activity's.
        View root = dialog.requireDialog().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void homeShowsToolkitButtonsAndStoredTiles() throws Exception {
        storeApps(WHATSAPP, TELEGRAM);
        storeUser(0);
        start();
        for (int id : new int[]{R.id.homeFragment_scannerBtn, R.id.homeFragment_status_saver_btn,
                R.id.homeFragment_insta_downloader_btn, R.id.homeFragment_compassBtn, R.id.homeFragment_appTimerBtn}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        HomeFragment home = home();
        // Both stored rows reach the fragment's list in id order, so the second stored package
        // sits at index 1.
        assertEquals(2, home.items.size());
        assertEquals(TELEGRAM, home.items.get(1).packageName);
        // the two tiles, then the usage pie card and the spacer
        picture("home");
        assertEquals(4, tiles().getAdapter().getItemCount());
    }

    @Test
    public void tileTapLaunchesTheAppAndCountsTheLaunch() throws Exception {
        storeApps(WHATSAPP);
        storeUser(0);
        start();
        RecyclerView list = tiles();
        // Adapter position 0 is the single tile, the stored launchable package.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        // The launch intent resolves because setUp registered this package's launcher activity.
        assertEquals(WHATSAPP, launched.getComponent().getPackageName());
        // Lets the background row update finish before the database is read.
        settle();
        assertEquals(1, storedApps().get(0).launchCount);
    }

    @Test
    public void gridToggleSwitchesLayoutAndIsKeptInPrefs() throws Exception {
        storeApps(WHATSAPP);
        start();
        activity.findViewById(R.id.homeFragment_gridBtn).performClick();
        // The default of 1 differs from the expected 2, so this fails unless 2 was stored; the
        // check below uses 0 for the same reason.
        assertEquals(2, activity.getSharedPreferences("messenger.social.productivity.notifire", Context.MODE_PRIVATE)
                .getInt("user_home_grid_preference", 1));
        assertTrue(tiles().getLayoutManager() instanceof GridLayoutManager);
        picture("home_grid");
        activity.findViewById(R.id.homeFragment_gridBtn).performClick();
        assertEquals(1, activity.getSharedPreferences("messenger.social.productivity.notifire", Context.MODE_PRIVATE)
                .getInt("user_home_grid_preference", 0));
    }

    @Test
    public void toolkitButtonsOpenTheirScreens() throws Exception {
        start();
        activity.findViewById(R.id.homeFragment_appTimerBtn).performClick();
        Intent timer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppTimerActivity.class.getName(), timer.getComponent().getClassName());
        // The started screen receives the activity's current themeStyle in the app_theme_style
        // extra.
        assertEquals(activity.themeStyle, timer.getIntExtra("app_theme_style", 0));
        activity.findViewById(R.id.homeFragment_compassBtn).performClick();
        // Idles the looper so the navigation has run before the destination is read.
        shadowOf(Looper.getMainLooper()).idle();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_main_fragment);
        assertEquals(R.id.compassFragment, nav.getCurrentDestination().getId());
        // back away from home goes up instead of asking to exit
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.homeFragment, nav.getCurrentDestination().getId());
    }

    @Test
    public void bottomSheetFadesTheToolkitRowsAsItRises() throws Exception {
        start();
        // Reads the peek before expanding so it can be compared afterwards.
        int peek = home().bottomSheet.getPeekHeight();
        home().bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Two seconds of clock let the sheet settle into the expanded state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Fully expanded, the top toolkit row is transparent within 0.01, and the arrow has turned
        // 180 degrees.
        assertEquals(0f, activity.findViewById(R.id.homeFragment_topToolkitBtnTopRow).getAlpha(), 0.01f);
        assertEquals(180f, activity.findViewById(R.id.homeFragment_arrow_decoration).getRotation(), 1f);
        picture("home_sheet_expanded");
        // Expanding keeps the peek that setup gave the sheet, so it comes back down to the same place.
        assertEquals(peek, home().bottomSheet.getPeekHeight());
    }

    @Test
    public void usageCardDropsASelectedSliceThatTheShorterListNoLongerHas() throws Exception {
        ArrayList<ParcelableItem> apps = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ParcelableItem item = new ParcelableItem("App " + i, "com.example.app" + i, 0);
            item.packageName = "com.example.app" + i;
            item.id = i;
            item.launchCount = 7 - i; // launches 7, 6, ... 1: 28 in all
            apps.add(item);
        }
        db(() -> { MessengerDatabase.getInstance(context).getMessengerDao().replaceApps(apps); return null; });
        start();
        RecyclerView list = tiles();
        // With seven tiles at positions 0 to 6, the usage card is position 7; scrolling there gets
        // it bound.
        list.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idle();
        MessengerTileAdapter.PieChartViewHolder card = (MessengerTileAdapter.PieChartViewHolder) tiles().findViewHolderForAdapterPosition(7);
        // The sixth slice, "App 5", spans launches 25 to 27 of 28, clockwise from 12 o'clock.
        View chart = card.pieChart;
        // 270 degrees points to 12 o'clock in screen coordinates, where y grows downward; adding
        // 26/28 of a turn, about 334 degrees, lands mid-slice at launch 26.
        double angle = Math.toRadians(270 + 26 / 28.0 * 360);
        // Uses 70% of half the chart's smaller side, so the touch is inside its square but away
        // from the centre.
        float r = Math.min(chart.getWidth(), chart.getHeight()) / 2f * 0.7f;
        // x = cx + r cos(angle) and y = cy + r sin(angle); with y downward, the point moves
        // clockwise as the angle grows.
        float x = chart.getWidth() / 2f + r * (float) Math.cos(angle), y = chart.getHeight() / 2f + r * (float) Math.sin(angle);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form one tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting the slice sets the centre text to that app's label followed by " %".
        assertEquals("App 5 %", card.centerText.getText().toString());

        // The stored list shrinks to two apps and the card is bound again.
        db(() -> { MessengerDatabase.getInstance(context).getMessengerDao().replaceApps(new ArrayList<>(apps.subList(0, 2))); return null; });
        settle();
        RecyclerView shorter = tiles();
        assertEquals(2, home().items.size());
        // With two tiles, the card has moved from position 7 to position 2.
        card = (MessengerTileAdapter.PieChartViewHolder) shorter.findViewHolderForAdapterPosition(2);
        // 7 + 6 = 13 launches in the total.
        assertEquals("13", card.totalLaunchesText.getText().toString());
        // App 5 is gone, so the centre shows the total label instead of the old selection.
        assertEquals(context.getString(R.string.total_app_launches), card.centerText.getText().toString());
        home().bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        picture("home_usage_card_shorter_list");
    }

    @Test
    public void stickySwitchStartsAndStopsTheService() throws Exception {
        start();
        activity.findViewById(R.id.homeFragment_stickyNotifBtn).performClick();
        // Turning the switch on starts the service, and the shadow records that intent.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(NotiFireForegroundService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) delivers the intent with flags 0 and start id 1; the notification
        // checked next is the one it put in the foreground.
        NotiFireForegroundService service = Robolectric.buildService(NotiFireForegroundService.class, started).create().startCommand(0, 1).get();
        android.app.Notification sticky = shadowOf(service).getLastForegroundNotification();
        assertEquals("notifire_service_channel", sticky.getChannelId());
        assertEquals(R.layout.sticky_notification_layout, sticky.contentView.getLayoutId());
        activity.findViewById(R.id.homeFragment_stickyNotifBtn).performClick();
        // The second click turns the switch off, which is recorded as a stop of the same service
        // class.
        Intent stopped = shadowOf(activity.getApplication()).getNextStoppedService();
        assertEquals(NotiFireForegroundService.class.getName(), stopped.getComponent().getClassName());
    }

    HomeMenuDialog openMenu() {
        activity.findViewById(R.id.homeFragment_menu_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is in home's child fragment manager under its simple class name, while the exit
        // prompt is in the activity's manager.
        return (HomeMenuDialog) home().getChildFragmentManager().findFragmentByTag(HomeMenuDialog.class.getSimpleName());
    }

    @Test
    public void menuCustomiseOpensAddAppsAndTheResultIsStored() throws Exception {
        storeApps(WHATSAPP);
        start();
        HomeMenuDialog menu = openMenu();
        pictureOf(menu, "home_menu");
        menu.requireView().findViewById(R.id.home_menu_customize_messenger).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddAppsActivity.class.getName(), request.intent.getComponent().getClassName());
        // The add-apps screen is requested with code 1002 and given the one stored app as already
        // selected.
        assertEquals(1002, request.requestCode);
        assertEquals(1, request.intent.getParcelableArrayListExtra("already_selected_apps").size());
        ArrayList<ParcelableItem> chosen = new ArrayList<>();
        for (String pkg : new String[]{TELEGRAM, WHATSAPP}) {
            ParcelableItem item = new ParcelableItem(pkg, pkg, 0);
            item.packageName = pkg;
            chosen.add(item);
        }
        // Delivers the result the add-apps screen would send, with the second package listed
        // first.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("new_list_of_apps", chosen));
        settle();
        // The stored table and the home list both take the chosen order, so TELEGRAM leads.
        assertEquals(TELEGRAM, storedApps().get(0).packageName);
        assertEquals(TELEGRAM, home().items.get(0).packageName);
    }

    @Test
    public void menuRatePrivacyAndAttributionOpenTheirPages() throws Exception {
        start();
        openMenu().requireView().findViewById(R.id.home_menu_rating_btn).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // Registers an activity that views https links, with the default category, before the two
        // web items are clicked.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, web);
        openMenu().requireView().findViewById(R.id.home_menu_privacy_policy).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Each web link is wrapped in a chooser, and the page itself is the chooser's
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://sites.example/view/app-home", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        openMenu().requireView().findViewById(R.id.home_menu_icon_attribution).performClick();
        chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://sites.example/view/app-attributes", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void themeResultIsStoredAndTheActivityRestarts() throws Exception {
        start();
        openMenu().requireView().findViewById(R.id.home_menu_dark_mode).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ThemeSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1010, request.requestCode);
        // The selector returns the theme code "12"; the activity stores it, starts a new
        // MainActivity and finishes itself.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("theme_selector_result", "12"));
        assertEquals("12", activity.getSharedPreferences("messenger.social.productivity.notifire", Context.MODE_PRIVATE)
                .getString("app_theme_string", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A fresh build plays the part of that restart and reads the stored code, which gives
        // DarkThemeSummerSky for "12".
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.style.DarkThemeSummerSky, activity.themeStyle);
        // Home follows the theme: dark background and light title, and the reverse for a light code.
        assertHomeColours(R.color.colorPrimaryDarkBack, R.color.start_text_dark);
        picture("home_dark");
        activity.getSharedPreferences("messenger.social.productivity.notifire", Context.MODE_PRIVATE).edit()
                .putString("app_theme_string", "03").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertHomeColours(R.color.colorPrimary, R.color.start_text_light);
    }

    void assertHomeColours(int background, int title) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = home().requireView();
        // The fragment root's background must be a plain ColorDrawable, or the cast fails.
        assertEquals(context.getColor(background), ((ColorDrawable) root.getBackground()).getColor());
        ArrayList<View> titles = new ArrayList<>();
        // findViewsWithText matches the app name, and the first match is taken as the title.
        root.findViewsWithText(titles, context.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(context.getColor(title), ((TextView) titles.get(0)).getCurrentTextColor());
    }

    @Test
    public void backAtHomeOpensTheExitPromptAndExitFinishes() throws Exception {
        start();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ExitPromptDialog prompt = (ExitPromptDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ExitPromptDialog.class.getSimpleName());
        assertNotNull(prompt);
        pictureOf(prompt, "home_exit_prompt");
        // Cancel dismisses the prompt, so after idle it is no longer found by its tag.
        prompt.requireView().findViewById(R.id.exitPromptDialogFragment_cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ExitPromptDialog.class.getSimpleName()));
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((ExitPromptDialog) activity.getSupportFragmentManager().findFragmentByTag(ExitPromptDialog.class.getSimpleName()))
                .requireView().findViewById(R.id.exitPromptDialogFragment_exitBtn).performClick();
        // Exit finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuAndExitPromptStillWorkAfterTheActivityIsRecreated() throws Exception {
        storeApps(WHATSAPP);
        start();
        openMenu();
        // recreate destroys and rebuilds the activity with saved state, so the restored menu must
        // now act on the new activity.
        controller.recreate();
        activity = controller.get();
        settle();
        HomeMenuDialog menu = (HomeMenuDialog) home().getChildFragmentManager().findFragmentByTag(HomeMenuDialog.class.getSimpleName());
        assertNotNull(menu);
        menu.requireView().findViewById(R.id.home_menu_customize_messenger).performClick();
        assertEquals(AddAppsActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The prompt is open before the second recreate, so it has to come back with the new
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        activity = controller.get();
        settle();
        ExitPromptDialog prompt = (ExitPromptDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ExitPromptDialog.class.getSimpleName());
        assertNotNull(prompt);
        prompt.requireView().findViewById(R.id.exitPromptDialogFragment_exitBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDestroyedActivityNoLongerWatchesTheClipboard() throws Exception {
        start();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A post link whose path code is AbC12; the view model keeps the codes taken from the
        // clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("post", "https://www.instagram.com/p/AbC12/"));
        MainViewModel model = activity.viewModel;
        assertEquals(List.of("AbC12"), model.links.getValue());
        // After destroy, a new clip leaves links as they were, holding only the first code.
        controller.pause().stop().destroy();
        clipboard.setPrimaryClip(ClipData.newPlainText("post", "https://www.instagram.com/p/XyZ34/"));
        assertEquals(List.of("AbC12"), model.links.getValue());
    }

    ShadowActivity.IntentForResult reviewPrompt() throws Exception {
        // The review is due one second ago, so start opens the rating prompt with request code
        // 1004.
        storeUser(System.currentTimeMillis() - 1000);
        start();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AppRatingDialogActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1004, request.requestCode);
        // Consumes any other started activity, so later checks see only starts that follow the
        // result.
        shadowOf(activity).getNextStartedActivity();
        return request;
    }

    @Test
    public void reviewLaterPostponesTwelveHours() throws Exception {
        ShadowActivity.IntentForResult request = reviewPrompt();
        long before = System.currentTimeMillis();
        // Result 0 postpones: the due time becomes now plus 43200000 ms, that is 12 h, checked
        // between the clock readings before and after.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("review_results", 0));
        settle();
        long due = storedReviewTime();
        assertTrue(due >= before + 43200000L && due <= System.currentTimeMillis() + 43200000L);
    }

    @Test
    public void reviewNeverClearsTheTime() throws Exception {
        ShadowActivity.IntentForResult request = reviewPrompt();
        // Result 1 stores 0 and opens nothing.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("review_results", 1));
        settle();
        assertEquals(0, storedReviewTime());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void reviewRateClearsTheTimeAndOpensTheStore() throws Exception {
        ShadowActivity.IntentForResult request = reviewPrompt();
        // Result 2 stores 0 and opens the store details page.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("review_results", 2));
        settle();
        assertEquals(0, storedReviewTime());
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void reviewIsNotAskedBeforeItsTime() throws Exception {
        // The review is due a minute from now, so start opens nothing.
        storeUser(System.currentTimeMillis() + 60000);
        start();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
