package messenger.social.productivity.notifire.toolkitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.ArrayList;

import app.dialog.WhatsAppSelectorDialog;
import app.home.StatusSaverChildFragment;
import messenger.social.productivity.notifire.R;

/** Status saver tabs: statuses placed in the WhatsApp folders are listed, selected, saved, shared, deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatusSaverActivityTest {

    final File ROOT = Environment.getExternalStorageDirectory();

    @Before
    public void placeStatuses() throws Exception {
        StatusFolders.useDeviceLayout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File statuses = new File(ROOT, "WhatsApp/Media/.Statuses");
        picture(new File(statuses, "sunrise.jpg"), Color.rgb(255, 152, 0), 1000L);
        picture(new File(statuses, "garden.jpg"), Color.rgb(76, 175, 80), 2000L);
        picture(new File(statuses, "sea.jpg"), Color.rgb(33, 150, 243), 3000L);
        try (FileOutputStream out = new FileOutputStream(new File(statuses, "clip.mp4"))) {
            out.write(new byte[64]);
        }
        picture(new File(ROOT, "WhatsApp Business/Media/.Statuses/shop.jpg"), Color.rgb(156, 39, 176), 4000L);
    }

    static void picture(File file, int color, long modified) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        new Canvas(bitmap).drawCircle(60, 100, 40, new android.graphics.Paint());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
    }

    static StatusSaverActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusSaverActivity.class);
        intent.putExtra("app_theme_style", R.style.LightThemePastelGreen);
        intent.putExtra("app_theme_bg", R.color.colorPrimary);
        StatusSaverActivity activity = Robolectric.buildActivity(StatusSaverActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    static RecyclerView grid(StatusSaverChildFragment fragment) {
        settle();
        return fragment.recyclerView;
    }

    static View cell(StatusSaverChildFragment fragment, int position) {
        RecyclerView.ViewHolder holder = grid(fragment).findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder.itemView;
    }

    static void picture(Activity activity, String name) throws Exception {
        picture(activity.getWindow().getDecorView(), name);
    }

    static void picture(View root, String name) throws Exception {
        settle();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tabsListTheStatusesNewestFirst() throws Exception {
        StatusSaverActivity activity = open();
        assertEquals("Photos", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Saved", activity.tabLayout.getTabAt(2).getText());
        assertEquals(0, activity.currentSource);
        assertEquals(3, activity.imagePaths.size());
        assertTrue(activity.imagePaths.get(0).endsWith("sea.jpg"));
        assertEquals(1, activity.videoPaths.size());
        // three statuses and the grid's three spacer rows
        assertEquals(6, grid(activity.imageFragment).getAdapter().getItemCount());
        picture(activity, "status_tabs.png");
    }

    @Test
    public void selectTwoSaveThemShareAndDeleteASavedOne() throws Exception {
        StatusSaverActivity activity = open();
        assertTrue(cell(activity.imageFragment, 0).performLongClick());
        settle();
        assertTrue(activity.fab.isExpanded());
        cell(activity.imageFragment, 2).performClick();
        assertEquals(true, activity.imageFragment.getSelection().get(2));
        activity.firstEmptyView.performClick();
        File downloads = new File(ROOT, "StatusDownloads");
        assertTrue(new File(downloads, "sea.jpg").exists());
        assertTrue(new File(downloads, "sunrise.jpg").exists());
        assertFalse(new File(downloads, "garden.jpg").exists());
        assertFalse(activity.fab.isExpanded());

        cell(activity.imageFragment, 1).performLongClick();
        settle();
        activity.findViewById(R.id.activity_status_saver_share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<?> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertTrue(streams.get(0).toString().startsWith("content://messenger.social.productivity.notifire.provider/"));

        activity.viewPager.setCurrentItem(2, false);
        settle();
        // the Saved page reloads when it comes up
        assertEquals(2, activity.savedPaths.size());
        cell(activity.savedFragment, 0).performLongClick();
        settle();
        assertEquals(View.VISIBLE, activity.secondEmptyView.getVisibility());
        activity.secondEmptyView.performClick();
        assertEquals(1, activity.savedPaths.size());
        assertEquals(1, downloads.listFiles().length);
    }

    @Test
    public void pickerSwitchesToTheBusinessStatuses() throws Exception {
        StatusSaverActivity activity = open();
        activity.findViewById(R.id.activity_status_saver_whatsapp_switcher).performClick();
        settle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(WhatsAppSelectorDialog.class.getSimpleName());
        assertNotNull(dialog);
        picture(((WhatsAppSelectorDialog) dialog).dialog.getWindow().getDecorView(), "status_picker.png");
        android.widget.TextView dual = dialog.getView().findViewById(R.id.fragment_whatsApp_selector_normal_whatsApp_dual)
                .findViewById(R.id.tile_description);
        assertEquals("Not available", dual.getText().toString());
        assertTrue("readable", Color.alpha(dual.getCurrentTextColor()) > 0);
        dialog.getView().findViewById(R.id.fragment_whatsApp_selector_normal_whatsApp_business).performClick();
        settle();
        assertEquals(1, activity.currentSource);
        assertEquals(1, activity.imagePaths.size());
        assertTrue(activity.imagePaths.get(0).endsWith("shop.jpg"));
        assertEquals(4, grid(activity.imageFragment).getAdapter().getItemCount());
    }
}
