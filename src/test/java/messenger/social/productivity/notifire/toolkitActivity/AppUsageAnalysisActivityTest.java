/*
 * Tests the app-usage screen: twelve messenger_table rows are seeded with each app's launch count
 * in the position column, and the tests check the pie chart, the ranked list, slice taps and
 * toolbar back. setUp inserts the rows with raw SQL, starts the activity, waits for the usage
 * list's adapter, and then lets the chart's delay and animation run out. tapSlice turns a range of
 * launches into a touch point on the pie, using TOTAL to map launches to angles. tearDown destroys
 * the activity and then closes and clears the MessengerDatabase singleton.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.database.MessengerDatabase;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = Application.class)
public class AppUsageAnalysisActivityTest {

    // Stored in this (id) order; launch counts unsorted, one app never launched.
    private static final String[] NAMES = {"Kilo", "Alpha", "Echo", "Bravo", "Zero", "Delta", "Charlie",
            "Golf", "Foxtrot", "India", "Hotel", "Juliet"};
    /**
     * Parallel to NAMES; the counts add up to 1+40+12+25+0+15+20+8+10+5+6+3 = 145.
     */
    private static final int[] COUNTS = {1, 40, 12, 25, 0, 15, 20, 8, 10, 5, 6, 3};
    /**
     * Must equal the sum of COUNTS, because tapSlice's angles and the expected percentages are
     * based on it.
     */
    private static final int TOTAL = 145;

    private ActivityController<AppUsageAnalysisActivity> controller;
    private AppUsageAnalysisActivity activity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes getInstance below create a new database for this test.
        MessengerDatabase.instance = null;
        for (int i = 0; i < NAMES.length; i++) {
            PackageInfo info = new PackageInfo();
            // For example, "Alpha" becomes com.example.alpha, which is installed and also stored
            // as subtitle and packageName.
            info.packageName = "com.example." + NAMES[i].toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            shadowOf(context.getPackageManager()).installPackage(info);
            // The ? parameters fill id (i + 1), title, subtitle, position (the launch count) and
            // packageName; type and selected are fixed at 0.
            MessengerDatabase.getInstance(context).getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO messenger_table (id, title, subtitle, type, position, packageName, selected)"
                            + " VALUES (?, ?, ?, 0, ?, ?, 0)",
                    new Object[]{i + 1, NAMES[i], info.packageName, COUNTS[i], info.packageName});
        }
        controller = Robolectric.buildActivity(AppUsageAnalysisActivity.class).setup();
        activity = controller.get();
        // Room's query runs off the main thread; then the chart appears 700 ms later and animates for 700 ms.
        long end = System.currentTimeMillis() + 10000;
        // Gives up silently after ten seconds; a missing adapter then shows up as a failure in the
        // test itself.
        while (activity.usageRecycler.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Two seconds outlasts the 700 ms delay plus 700 ms of animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        if (MessengerDatabase.instance != null) MessengerDatabase.instance.close();
        MessengerDatabase.instance = null;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the pie, as a finger would, at the middle of the ring of the slice spanning [from, to] launches. */
    private void tapSlice(float from, float to) {
        // Worked example for Bravo, tapSlice(40, 65): the midpoint 52.5 of 145 launches is 130.3°,
        // plus 270° is 400.3°. With screen y pointing down, 270° is twelve o'clock, so the slices
        // run clockwise from the top. The touch point sits at 0.7 of the pie's radius.
        View chart = activity.pieChart;
        float angle = (float) Math.toRadians(270 + (from + to) / 2f / TOTAL * 360f);
        float r = Math.min(chart.getWidth(), chart.getHeight()) / 2f * 0.7f;
        float x = chart.getWidth() / 2f + r * (float) Math.cos(angle);
        float y = chart.getHeight() / 2f + r * (float) Math.sin(angle);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down followed by an up 50 ms later at the same point counts as a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void screen(String name) {
        // Draws the decor view as it is after setUp's idling; IO failures are rethrown as
        // AssertionError.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTopNineSlicesPlusRestAndEveryLaunchedAppInTheList() {
        screen("app_usage");
        assertEquals(View.VISIBLE, activity.pieChart.getVisibility());
        // Nine largest apps plus one rest slice.
        assertEquals(10, activity.pieData.getDataSet().getEntries().size());
        // The rest slice holds Juliet 3 + Kilo 1 = 4; Zero, with 0 launches, adds nothing.
        assertEquals(4f, activity.pieData.getDataSet().getEntries().get(9).getValue(), 0f);
        assertEquals(String.valueOf(TOTAL), text(R.id.app_usage_analysis_activity_total_launches));

        RecyclerView list = activity.usageRecycler;
        // Zero, never launched, is left out, and the rows run from most to fewest launches.
        assertEquals(12, list.getAdapter().getItemCount()); // 11 launched apps + bottom spacer
        String[] expected = {"Alpha:40", "Bravo:25", "Charlie:20", "Delta:15", "Echo:12", "Foxtrot:10",
                "Golf:8", "Hotel:6", "India:5", "Juliet:3", "Kilo:1"};
        for (int i = 0; i < expected.length; i++) {
            // Each row is scrolled into view and bound before its holder is looked up.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i],
                    ((TextView) row.findViewById(R.id.app_use_anal_tile_title)).getText() + ":"
                            + ((TextView) row.findViewById(R.id.app_use_anal_tile_color_legend)).getText());
        }
    }

    @Test
    public void tappingASliceShowsItsShareNameAndCountAndTintsTheRings() {
        tapSlice(40, 65); // Bravo, the second slice: 25 of 145 launches
        screen("app_usage_slice");
        // 25 of 145 is 17.24 %, expected as "17.2".
        assertEquals("17.2", text(R.id.app_usage_analysis_activity_total_launches));
        assertEquals("Bravo %", text(R.id.app_usage_analysis_activity_center_text));
        assertEquals("25 times\nlaunched from here", text(R.id.app_usage_analysis_activity_chart_hint_text));
        // The rings take the tint of the chosen slice, here R.color.pie1.
        assertEquals(activity.getColor(R.color.pie1), activity.ringsImage.getImageTintList().getDefaultColor());
    }

    @Test
    public void restSliceShowsTheSumOfTheRestAndTappingItAgainShowsTheTotal() {
        // The rest slice's midpoint, 143 of 145, lies just left of twelve o'clock.
        tapSlice(141, 145); // Juliet + Kilo: 4 of 145
        // 4 of 145 is 2.7586 %, expected as "2.75".
        assertEquals("2.75", text(R.id.app_usage_analysis_activity_total_launches));
        assertEquals(activity.getString(R.string.rest_apps) + " %", text(R.id.app_usage_analysis_activity_center_text));

        // Tapping the selected slice again clears the selection: the total and its label come back
        // and the tint is removed.
        tapSlice(141, 145);
        assertEquals(String.valueOf(TOTAL), text(R.id.app_usage_analysis_activity_total_launches));
        assertEquals(activity.getString(R.string.total_app_launches), text(R.id.app_usage_analysis_activity_center_text));
        assertNull(activity.ringsImage.getImageTintList());
    }

    @Test
    public void toolbarBackFinishes() {
        Toolbar toolbar = activity.findViewById(R.id.app_usage_analysis_activity_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child; the navigation button is one of them, and clicking
            // it finishes the activity.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }
}
