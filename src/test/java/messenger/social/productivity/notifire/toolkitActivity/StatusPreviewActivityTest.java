/*
 * Drives the status preview the way a user reaches it. Each test first puts two JPEG statuses with
 * set modification times in the shared statuses folder, opens the tabs activity and taps the
 * second photo cell. It then builds the preview from the intent the tabs activity started. The
 * setup clears the two cached folder paths and asks for them again with a context whose external
 * files folder ends in "/files". The tests press the preview's floating menu options and check the
 * files written or removed under the storage root and the intents the preview starts. settle()
 * runs the paused main looper between steps.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import messenger.social.productivity.notifire.R;

/** Status preview, opened by a tap in the tabs: save, delete the saved copy, share, repost, set as. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatusPreviewActivityTest {

    /**
     * Kept so the intent it starts can be read from its shadow; it is built once per test, in the
     * setup.
     */
    StatusSaverActivity tabs;
    StatusPreviewActivity preview;

    /**
     * External storage root of the Robolectric environment; the statuses and the saved copies are
     * placed under it.
     */
    static final File ROOT = Environment.getExternalStorageDirectory();

    @Before
    public void openFromTheTabs() throws Exception {
        // Cleared so the calls below compute both paths again from the device-like context, rather
        // than reusing values left by an earlier test.
        StatusSaverActivity.whatsAppStatusesPath = null;
        StatusSaverActivity.statusDownloadsPath = null;
        // Robolectric's getExternalFilesDir(null) lacks the device's ".../files" ending that the
        // app rewrites; its caching helpers are asked first with the folder a device reports.
        ContextWrapper device = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public File getExternalFilesDir(String type) {
                // The type argument is ignored, so every folder type maps to this one files
                // folder; the package segment is written out as a literal.
                return new File(ROOT, "Android/data/messenger.social.productivity.notifire/files");
            }
        };
        // The returned paths are discarded; these calls are made before any activity is built.
        StatusSaverActivity.getWhatsAppStatusesPath(device);
        StatusSaverActivity.getStatusDownloadsPath(device);
        // Granted before the tabs activity is built, so its start does not meet a denied read or
        // write permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // sea.jpg gets the later modification time (3000 ms against 2000 ms), so newest-first
        // order puts it at position 0 and garden.jpg at position 1, the cell tapped below.
        picture(new File(ROOT, "WhatsApp/Media/.Statuses/sea.jpg"), Color.rgb(33, 150, 243), 3000L);
        picture(new File(ROOT, "WhatsApp/Media/.Statuses/garden.jpg"), Color.rgb(76, 175, 80), 2000L);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), StatusSaverActivity.class);
        start.putExtra("app_theme_style", R.style.LightThemePastelGreen);
        start.putExtra("app_theme_bg", R.color.colorPrimary);
        // setup() takes the activity through create, start and resume and makes it visible.
        tabs = Robolectric.buildActivity(StatusSaverActivity.class, start).setup().get();
        settle();
        // Position 1 is garden.jpg; the click only records the started preview intent on the tabs
        // activity's shadow, which is read on the next line.
        tabs.imageFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(tabs).getNextStartedActivity();
        assertEquals(StatusPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // The preview is built from the captured intent itself, so it gets every extra the tabs
        // activity put on it.
        preview = Robolectric.buildActivity(StatusPreviewActivity.class, intent).setup().get();
        // the system reports the end of the enter transition
        preview.onEnterAnimationComplete();
        settle();
    }

    /**
     * Ten steps of 200 ms move the main looper's clock on by two seconds in all, running delayed
     * posts such as animations that are not yet due.
     */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Writes a 120 x 200 JPEG filled with the colour, with a black circle of radius 40 centred at
     * 60,100 (the default Paint), then stamps the modification time in milliseconds so the listing
     * order is fixed.
     */
    static void picture(File file, int color, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        new Canvas(bitmap).drawCircle(60, 100, 40, new Paint());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
    }

    @Test
    public void saveThenDeleteTheSavedCopy() throws Exception {
        // Index 1 confirms the preview opened on the tapped cell rather than on the first status.
        assertEquals(1, preview.selectedFile);
        preview.findViewById(R.id.activity_status_preview_fab).performClick();
        assertTrue(preview.fab.isExpanded());
        settle();
        // Draws the whole window into a bitmap and stores it as a PNG under target/screens;
        // nothing asserts on the image.
        View root = preview.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/status_preview.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        preview.saveOption.performClick();
        // The copy keeps the status's file name and lands in StatusDownloads under the storage
        // root.
        File copy = new File(ROOT, "StatusDownloads/garden.jpg");
        assertTrue(copy.exists());
        assertEquals(View.VISIBLE, preview.savedHintOption.getVisibility());

        preview.savedHintOption.performClick();
        View confirm = preview.findViewById(R.id.fab_options_1a);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // confirmed mid-swipe, with no page fully shown: nothing is deleted until a page settles
        int half = preview.viewPager.getWidth() / 2;
        preview.viewPager.scrollBy(-half, 0);
        confirm.performClick();
        assertTrue(copy.exists());
        // Scrolling back by the same amount returns the pager to the settled page, so the second
        // confirm goes ahead.
        preview.viewPager.scrollBy(half, 0);
        confirm.performClick();
        assertFalse(copy.exists());
        // Once the copy is gone, the save option is shown again.
        assertEquals(View.VISIBLE, preview.saveOption.getVisibility());

        preview.onBackPressed();
        // After the save and delete above, the result set on back carries the boolean extra as
        // true.
        assertTrue(shadowOf(preview).getResultIntent().getBooleanExtra("status_saver_result_code", false));
    }

    @Test
    public void repostGoesToWhatsApp() {
        preview.findViewById(R.id.fab_options_3).performClick();
        Intent repost = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, repost.getAction());
        // The repost goes straight to one package rather than through a chooser, with the current
        // file as its JPEG stream.
        assertEquals("com.whatsapp", repost.getPackage());
        assertEquals("image/jpeg", repost.getType());
        assertTrue(repost.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("garden.jpg"));
    }

    @Test
    public void shareAndSetAsOpenChoosers() {
        preview.findViewById(R.id.fab_options_2).performClick();
        // Share and set-as each arrive wrapped in a chooser; the inner intent is read from
        // EXTRA_INTENT.
        Intent share = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        preview.findViewById(R.id.fab_options_4).performClick();
        Intent setAs = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue(setAs.getData().toString().endsWith("garden.jpg"));
    }
}
