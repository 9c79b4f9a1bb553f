/*
 * Robolectric tests for the app-picker activity. setUp registers three launchable packages in the
 * shadow package manager, one each in the social, game and news categories. start() builds the
 * activity with a pre-chosen list and theme extras, then waits until its adapter exists. Tests
 * open the full list with the add button, tick or untick rows, filter by search text or category
 * radio, or swipe rows out of the chosen list. They assert on chosenApps, the confirm label and
 * the "new_list_of_apps" result. The controller field lets tearDown destroy whichever activity a
 * test built, and screen() saves PNGs to target/screens.
 */
package messenger.social.productivity.notifire.miscActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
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
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.ParcelableItem;
import messenger.social.productivity.notifire.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Application.class)
public class AddAppsActivityTest {

    private Context context;
    /**
     * Set by start() or directly by a test. tearDown skips it when it is null, which happens when
     * a test never built an activity.
     */
    private ActivityController<AddAppsActivity> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // Each package gets a distinct category, so each category radio test expects exactly one
        // title: Beta Games for games and Alpha Chat for social.
        install(pm, "com.example.alpha", "Alpha Chat", ApplicationInfo.CATEGORY_SOCIAL);
        install(pm, "com.example.beta", "Beta Games", ApplicationInfo.CATEGORY_GAME);
        install(pm, "com.example.gamma", "Gamma News", ApplicationInfo.CATEGORY_NEWS);
    }

    @After
    public void tearDown() {
        // Running pause, stop and destroy releases the activity between tests. Robolectric keeps
        // the package manager state per test, so setUp reinstalls the three packages each time.
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The label goes in nonLocalizedLabel, so it loads without any string resource.
     */
    private static void install(ShadowPackageManager pm, String pkg, String label, int category) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.category = category;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        // The MAIN/LAUNCHER filter on a main activity lets a query for launcher activities return
        // the package.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private static void idle(long ms) {
        // Advances the looper's fake clock by ms and runs every task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls with a 10 s real-time deadline. Each round idles 50 ms of fake time and sleeps 10 ms
     * of real time, so both main-looper tasks and work on other threads can progress. A timeout,
     * or an interrupt during the sleep, becomes an AssertionError. After success it idles 1000 ms
     * more so that follow-up posts and animations settle.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle(1000);
    }

    /** Starts the screen as MainActivity.openAddApps does, with the given packages already chosen. */
    private AddAppsActivity start(String... chosenPackagesAndNames) {
        ArrayList<ParcelableItem> chosen = new ArrayList<>();
        // Arguments come in (package, name) pairs; an odd count throws
        // ArrayIndexOutOfBoundsException at i + 1. For example, ("com.example.alpha", "Alpha
        // Chat") yields one item titled "Alpha Chat".
        for (int i = 0; i < chosenPackagesAndNames.length; i += 2) {
            ParcelableItem item = new ParcelableItem(chosenPackagesAndNames[i + 1], chosenPackagesAndNames[i], 0);
            // packageName is assigned explicitly because packages() and every result check read
            // this field.
            item.packageName = chosenPackagesAndNames[i];
            chosen.add(item);
        }
        Intent intent = new Intent(context, AddAppsActivity.class)
                .putParcelableArrayListExtra("already_selected_apps", chosen)
                .putExtra("app_theme_style", R.style.LightThemePastelGreen)
                .putExtra("app_theme_bg", R.color.addapps_bg);
        controller = Robolectric.buildActivity(AddAppsActivity.class, intent).setup();
        AddAppsActivity activity = controller.get();
        // The activity reference is captured in the lambda. Waiting for allAppsAdapter to be
        // non-null marks the installed-app list as loaded.
        waitFor("app list loaded", () -> activity.allAppsAdapter != null);
        return activity;
    }

    private static List<String> titles(List<ParcelableItem> items) {
        List<String> titles = new ArrayList<>();
        for (ParcelableItem item : items) titles.add(item.title);
        return titles;
    }

    private static List<String> packages(List<ParcelableItem> items) {
        List<String> packages = new ArrayList<>();
        for (ParcelableItem item : items) packages.add(item.packageName);
        return packages;
    }

    /**
     * Scans only rows currently attached to the RecyclerView, so a row scrolled off-screen is not
     * found and the call throws. contentEquals compares the CharSequence label without converting
     * it to String.
     */
    private static AppCompatCheckBox checkBox(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View box = list.getChildAt(i).findViewById(R.id.add_apps_viewholder_title);
            if (box != null && title.contentEquals(((AppCompatCheckBox) box).getText())) return (AppCompatCheckBox) box;
        }
        throw new AssertionError("no row " + title);
    }

    /** A software draw outside a frame has drawing time 0, before any animation's start: drop the finished ones. */
    private static void clearEndedAnimations(View view) {
        // Only ended animations are cleared, so one still running keeps drawing its current state.
        if (view.getAnimation() != null && view.getAnimation().hasEnded()) view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clearEndedAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void screen(Activity activity, String name) throws Exception {
        // Idling first lets pending posts and animations finish before capture.
        idle(1000);
        View root = activity.getWindow().getDecorView();
        clearEndedAnimations(root);
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tickAnAppAndConfirm_returnsTheNewList() throws Exception {
        AddAppsActivity activity = start("com.example.alpha", "Alpha Chat");
        // One pre-chosen app gives exactly one row in the chosen list.
        assertEquals(1, activity.selectedAppsList.getChildCount());

        activity.addButton.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, activity.appsList.getVisibility());
        // containsAll, not equality, allows the list to hold more entries than the three installed
        // here.
        assertTrue(titles(activity.allAppsAdapter.visibleItems).containsAll(List.of("Alpha Chat", "Beta Games", "Gamma News")));
        // The already chosen app shows ticked.
        assertTrue(checkBox(activity.appsList, "Alpha Chat").isChecked());

        checkBox(activity.appsList, "Beta Games").performClick();
        idle(500);
        // The newly ticked app is appended after the pre-chosen one, so the order is alpha then
        // beta.
        assertEquals(List.of("com.example.alpha", "com.example.beta"), packages(activity.chosenApps));
        // The label counts the chosen apps and pluralises: 2 gives "2 apps, …" here and 1 gives "1
        // app, …" in the unticking test.
        assertEquals("2 apps, Confirm selection", activity.confirmText.getText().toString());
        screen(activity, "add_apps");

        // First confirm goes back to the chosen list, the second returns it.
        activity.confirmText.performClick();
        idle(1000);
        assertEquals(View.GONE, activity.appsList.getVisibility());
        assertEquals(2, activity.selectedAppsList.getChildCount());
        screen(activity, "add_apps_chosen");
        // No idle follows this click: the result is read right away, so finishing and setting the
        // result happen synchronously within the click.
        activity.confirmText.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ParcelableItem> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("new_list_of_apps");
        assertEquals(List.of("com.example.alpha", "com.example.beta"), packages(result));
    }

    @Test
    public void untickingAnApp_dropsItFromTheChosenList() {
        AddAppsActivity activity = start("com.example.alpha", "Alpha Chat", "com.example.gamma", "Gamma News");
        activity.addButton.performClick();
        idle(1000);
        // Alpha Chat was pre-chosen and shows ticked, so this click unticks it and leaves only
        // gamma.
        checkBox(activity.appsList, "Alpha Chat").performClick();
        idle(500);
        assertEquals(List.of("com.example.gamma"), packages(activity.chosenApps));
        assertEquals("1 app, Confirm selection", activity.confirmText.getText().toString());
    }

    @Test
    public void searchText_filtersTheList() throws Exception {
        // With no arguments the pre-chosen list is empty.
        AddAppsActivity activity = start();
        activity.addButton.performClick();
        idle(1000);
        activity.searchButton.performClick();
        idle(1000);
        assertTrue(activity.searchButton.isExpanded());

        activity.searchField.setText("news");
        // Filtering is awaited rather than idled. The lowercase query "news" matching the title
        // "Gamma News" shows that the match ignores case.
        waitFor("search result", () -> activity.allAppsAdapter.visibleItems.size() == 1);
        assertEquals(List.of("Gamma News"), titles(activity.allAppsAdapter.visibleItems));
        // The search icon shows while text is present and acts as the erase control used below.
        assertEquals(View.VISIBLE, activity.searchIcon.getVisibility());
        screen(activity, "add_apps_search");

        // The erase icon clears the text and the whole list comes back.
        activity.searchIcon.performClick();
        // At least three rather than exactly three, as in the containsAll checks, because the full
        // list may hold more entries.
        waitFor("full list", () -> activity.allAppsAdapter.visibleItems.size() >= 3);
    }

    @Test
    public void categoryRadio_filtersTheList() {
        AddAppsActivity activity = start();
        activity.addButton.performClick();
        idle(1000);
        assertEquals(View.VISIBLE, activity.optionsGroup.getVisibility());

        // Radio 3 leaves only the game app, radio 2 only the social app, and radio 1 restores all
        // three.
        activity.findViewById(R.id.add_app_activity_radio_btn_3).performClick();
        idle(500);
        assertEquals(List.of("Beta Games"), titles(activity.allAppsAdapter.visibleItems));

        activity.findViewById(R.id.add_app_activity_radio_btn_2).performClick();
        idle(500);
        assertEquals(List.of("Alpha Chat"), titles(activity.allAppsAdapter.visibleItems));

        activity.findViewById(R.id.add_app_activity_radio_btn_1).performClick();
        idle(500);
        assertTrue(titles(activity.allAppsAdapter.visibleItems).containsAll(List.of("Alpha Chat", "Beta Games", "Gamma News")));
    }

    @Test
    public void swipeInTheChosenList_removesTheApp() {
        AddAppsActivity activity = start("com.example.alpha", "Alpha Chat", "com.example.beta", "Beta Games");
        RecyclerView list = activity.selectedAppsList;
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        // The touch starts at 80% of the width on the first row's vertical centre. Ten moves each
        // step 8% of the width left and the up event lands at x = 0. For a 720 px list: start 576,
        // steps of 57.6, end 0, over 110 ms.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.8f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * list.getWidth() * 0.08f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x - list.getWidth() * 0.8f, y, 0));
        // Awaited because the swipe animation and the removal play out over time.
        waitFor("row swiped away", () -> activity.chosenApps.size() == 1);

        assertEquals(List.of("com.example.beta"), packages(activity.chosenApps));
        // Confirm is visible straight after the swipe, and one click returns the shortened list
        // without opening the full app list first.
        assertEquals(View.VISIBLE, activity.confirmText.getVisibility());
        activity.confirmText.performClick();
        ArrayList<ParcelableItem> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("new_list_of_apps");
        assertEquals(List.of("com.example.beta"), packages(result));
    }

    @Test
    public void startedWithoutTheBackgroundKey_opensOnTheLightBackground() {
        // Only the chosen-list extra is passed; both theme extras are left out.
        Intent intent = new Intent(context, AddAppsActivity.class)
                .putParcelableArrayListExtra("already_selected_apps", new ArrayList<ParcelableItem>());
        controller = Robolectric.buildActivity(AddAppsActivity.class, intent).setup();
        AddAppsActivity activity = controller.get();
        waitFor("app list loaded", () -> activity.allAppsAdapter != null);
        // With no background extra the decor background is the colorPrimary color.
        assertEquals(context.getColor(R.color.colorPrimary),
                ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
    }

    @Test
    public void backWithoutSaving_leavesTheAppListFirst() {
        AddAppsActivity activity = start("com.example.alpha", "Alpha Chat");
        activity.addButton.performClick();
        idle(1000);
        // Back while the full list is open returns to the chosen list and keeps the activity
        // running.
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, activity.appsList.getVisibility());
        assertEquals(View.VISIBLE, activity.addButton.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
