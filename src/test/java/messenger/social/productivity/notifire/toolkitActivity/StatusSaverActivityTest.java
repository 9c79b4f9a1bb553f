/*
 * Exercises the status saver tab activity against real files. Before each test, StatusFolders
 * resets the cached folders, the provider roots and the view model factory. Storage permissions
 * are then granted, and three timestamped JPEG statuses plus a 64-byte video are written to the
 * regular statuses folder and one photo to the business folder. Each test opens the activity, lets
 * the main looper run through settle(), and drives the tab fragments' grids by tapping or
 * long-pressing cells found by adapter position. It then checks the path lists, selections, saved
 * copies and started intents. grid() and the screenshot helper settle first, so every lookup or
 * picture sees a laid-out list; screenshots go to target/screens.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.dialog.WhatsAppSelectorDialog;
import app.home.StatusSaverChildFragment;
import messenger.social.productivity.notifire.R;

/** Status saver tabs: statuses placed in the WhatsApp folders are listed, selected, saved, shared, deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatusSaverActivityTest {

    /**
     * Same call as the root StatusFolders.useDeviceLayout returns; the status and download folders
     * are resolved under it.
     */
    final File ROOT = Environment.getExternalStorageDirectory();

    @Before
    public void placeStatuses() throws Exception {
        // Must run before any activity is built, so the static folder paths are worked out again
        // under the device layout instead of reused from an earlier test.
        StatusFolders.useDeviceLayout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File statuses = new File(ROOT, "WhatsApp/Media/.Statuses");
        // Times of 1000, 2000 and 3000 ms give newest-first order sea, garden, sunrise at
        // positions 0, 1 and 2, which the selection test relies on.
        picture(new File(statuses, "sunrise.jpg"), Color.rgb(255, 152, 0), 1000L);
        picture(new File(statuses, "garden.jpg"), Color.rgb(76, 175, 80), 2000L);
        picture(new File(statuses, "sea.jpg"), Color.rgb(33, 150, 243), 3000L);
        // Sixty-four zero bytes under an .mp4 name are the single entry the tests expect in
        // videoPaths.
        try (FileOutputStream out = new FileOutputStream(new File(statuses, "clip.mp4"))) {
            out.write(new byte[64]);
        }
        // The business folder holds one photo with the newest time; it shows only after the picker
        // switches source.
        picture(new File(ROOT, "WhatsApp Business/Media/.Statuses/shop.jpg"), Color.rgb(156, 39, 176), 4000L);
    }

    /**
     * Writes a 120 x 200 JPEG in the given colour with a black circle centred at 60,100, then
     * stamps the modification time so newest-first order is fixed.
     */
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

    /**
     * Every launch carries the two theme extras as resource ids.
     */
    static Intent intent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusSaverActivity.class);
        intent.putExtra("app_theme_style", R.style.LightThemePastelGreen);
        intent.putExtra("app_theme_bg", R.color.colorPrimary);
        return intent;
    }

    /**
     * Builds and resumes a fresh activity, then settles so the grids are filled before the test
     * looks at them.
     */
    static StatusSaverActivity open() {
        StatusSaverActivity activity = Robolectric.buildActivity(StatusSaverActivity.class, intent()).setup().get();
        settle();
        return activity;
    }

    /**
     * Ten 200 ms steps move the main looper's clock on by two seconds, letting delayed posts and
     * animations finish.
     */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Settles first, so pending adapter updates and layout have run before the list is returned.
     */
    static RecyclerView grid(StatusSaverChildFragment fragment) {
        settle();
        return fragment.recyclerView;
    }

    /**
     * Fails with the position in the message when no holder is bound there, for example when the
     * list has not been laid out or the cell is off screen.
     */
    static View cell(StatusSaverChildFragment fragment, int position) {
        RecyclerView.ViewHolder holder = grid(fragment).findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position, holder);
        return holder.itemView;
    }

    static void picture(Activity activity, String name) throws Exception {
        picture(activity.getWindow().getDecorView(), name);
    }

    /**
     * Draws the view at its current laid-out size, which must be non-zero; settling first lets
     * layout finish.
     */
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
        // Source 0 is the regular statuses folder; the picker test shows the business folder as 1.
        assertEquals(0, activity.currentSource);
        // Three photos: the video is kept in its own list, and the business photo is left out
        // while source 0 is shown.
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
        // The long press starts selection mode with the pressed cell selected and expands the
        // action menu.
        assertTrue(cell(activity.imageFragment, 0).performLongClick());
        settle();
        assertTrue(activity.fab.isExpanded());
        // In selection mode a plain click adds the cell to the selection instead of opening the
        // preview.
        cell(activity.imageFragment, 2).performClick();
        assertEquals(true, activity.imageFragment.getSelection().get(2));
        // Only the two selected statuses are copied: garden at position 1 stays unsaved, and the
        // menu collapses after the save.
        activity.saveButton.performClick();
        File downloads = new File(ROOT, "StatusDownloads");
        assertTrue(new File(downloads, "sea.jpg").exists());
        assertTrue(new File(downloads, "sunrise.jpg").exists());
        assertFalse(new File(downloads, "garden.jpg").exists());
        assertFalse(activity.fab.isExpanded());

        // A new selection of only garden, so the share intent must carry exactly one stream.
        cell(activity.imageFragment, 1).performLongClick();
        settle();
        activity.findViewById(R.id.activity_status_saver_share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<?> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The stream is a content URI under the app's provider authority, not a file path.
        assertTrue(streams.get(0).toString().startsWith("content://messenger.social.productivity.notifire.provider/"));

        // Page 2 is the Saved tab; it is switched to without smooth scrolling and then settled so
        // it can reload.
        activity.viewPager.setCurrentItem(2, false);
        settle();
        // the Saved page reloads when it comes up
        assertEquals(2, activity.savedPaths.size());
        cell(activity.savedFragment, 0).performLongClick();
        settle();
        assertEquals(View.VISIBLE, activity.deleteButton.getVisibility());
        activity.deleteButton.performClick();
        // Delete removes the file from disk as well as from the list, leaving one of the two saved
        // copies.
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
        // Screenshot of the dialog's own window, which is separate from the activity's window.
        picture(((WhatsAppSelectorDialog) dialog).dialog.getWindow().getDecorView(), "status_picker.png");
        // No dual statuses folder was created, so this tile's description reads as unavailable;
        // the alpha check makes sure that text is not fully transparent.
        android.widget.TextView dual = dialog.getView().findViewById(R.id.fragment_whatsApp_selector_normal_whatsApp_dual)
                .findViewById(R.id.tile_description);
        assertEquals("Not available", dual.getText().toString());
        assertTrue("readable", Color.alpha(dual.getCurrentTextColor()) > 0);
        // Choosing business moves the source to 1 and reloads the photos from the business folder.
        dialog.getView().findViewById(R.id.fragment_whatsApp_selector_normal_whatsApp_business).performClick();
        settle();
        assertEquals(1, activity.currentSource);
        assertEquals(1, activity.imagePaths.size());
        assertTrue(activity.imagePaths.get(0).endsWith("shop.jpg"));
        // One status plus the three spacer rows gives four items, just as three statuses gave six.
        assertEquals(4, grid(activity.imageFragment).getAdapter().getItemCount());
    }

    @Test
    public void selectionStartsCleanAndSkipsAVanishingCell() throws Exception {
        StatusSaverActivity activity = open();
        StatusSaverChildFragment photos = activity.imageFragment;
        grid(photos);
        // clearing before anything was selected leaves nothing selected
        photos.clearSelection();
        assertTrue(photos.getSelection().isEmpty());
        // a second selection replaces the first: one flag per status
        photos.selectItem(0);
        photos.selectItem(2);
        assertEquals(Arrays.asList(false, false, true), photos.getSelection());

        // a cell tapped in selection mode while it is being removed has no position any more
        assertTrue(cell(photos, 0).performLongClick());
        settle();
        View leaving = cell(photos, 1);
        // The path is removed and the adapter told, but the old holder is still clicked; it no
        // longer has an adapter position, so the click must leave every flag as it was.
        activity.imagePaths.remove(1);
        photos.adapter.notifyItemRemoved(1);
        leaving.performClick();
        // The three flags remain, with only the long-pressed position 0 set.
        assertEquals(Arrays.asList(true, false, false), photos.getSelection());
    }

    @Test
    public void tabsLoadOnceWriteIsGrantedAfterRead() throws Exception {
        // Both permissions are denied before the activity opens, so it starts by asking and lists
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StatusSaverActivity activity = open();
        assertEquals(1007, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result is delivered directly with the same request code the activity used, as the
        // system would after the user answers.
        activity.onRequestPermissionsResult(1007, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // read granted, write asked next, and granted at once as a device grants a second
        // permission of the same group
        assertEquals(1008, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Nothing is listed while write is still pending.
        assertTrue(activity.imagePaths.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1008, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        // the tabs are built once
        assertEquals(3, activity.statusRootsExist.size());
        assertEquals(3, activity.imagePaths.size());
        assertEquals(6, grid(activity.imageFragment).getAdapter().getItemCount());
    }

    @Test
    public void recreatedWhileThePreviewIsOpen() throws Exception {
        // The controller is kept so the same activity can be recreated later.
        ActivityController<StatusSaverActivity> controller = Robolectric.buildActivity(StatusSaverActivity.class, intent()).setup();
        settle();
        StatusSaverActivity before = controller.get();
        // Page 1 holds the video fragment.
        before.viewPager.setCurrentItem(1, false);
        settle();
        // the video opens the preview, and the screen turns while the preview is open
        cell(before.videoFragment, 0).performClick();
        // The preview is only recorded as started; this test never builds it.
        assertNotNull(shadowOf(before).getNextStartedActivity());
        // recreate() destroys the activity and builds a new one from its saved state, as a
        // configuration change does.
        controller.recreate();
        StatusSaverActivity activity = controller.get();
        // the preview answers before the tabs are built again
        activity.onActivityResult(1009, Activity.RESULT_OK, new Intent().putExtra("status_saver_result_code", true));
        settle();
        // the pager shows the restored video page again: it lists the video and takes a selection
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertTrue(activity.videoFragment.isAdded());
        assertEquals(1, activity.videoFragment.mediaType);
        // One video plus the three spacer rows.
        assertEquals(4, grid(activity.videoFragment).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.videoFragment.emptyStateView.getVisibility());
        // A long press must still start a selection on the restored page, with one flag for its
        // one video.
        assertTrue(cell(activity.videoFragment, 0).performLongClick());
        settle();
        assertEquals(Arrays.asList(true), activity.videoFragment.getSelection());
        picture(activity, "status_tabs_recreated.png");
    }
}
