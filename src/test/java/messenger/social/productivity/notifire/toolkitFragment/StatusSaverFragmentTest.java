/*
 * Drives MainActivity under Robolectric from the home screen into the status saver and checks its
 * lists, action sheet, see-all grid and preview against real files. Each test starts from
 * placeFiles, which writes three statuses and two downloads with fixed modification times and
 * registers a launchable WhatsApp activity. openStatusSaver builds the activity and taps the home
 * button. strip and actionSheet then lay out the nested recycler views so that view holders exist
 * before they are clicked. settle must follow each step that loads images or starts work, because
 * the main looper runs posted tasks only when idled. picture(View, String) saves PNG screenshots
 * under target/screens.
 */
package messenger.social.productivity.notifire.toolkitFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.dialog.StatusSaverActionDialog;
import messenger.social.productivity.notifire.MainActivity;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.StatusFolders;
import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Status saver home reached from the home button: the sections read the WhatsApp statuses folder
 * and the download folders, the action sheet saves, deletes and shares, "see all" opens the grid
 * and a grid tap opens the saved media preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StatusSaverFragmentTest {
    // each test has its own external storage folder
    final File ROOT = Environment.getExternalStorageDirectory();
    final File STATUSES = new File(ROOT, "WhatsApp/Media/.Statuses");
    /**
     * Save copies land here under the status's own name, which is how the save tests find them.
     */
    final File DOWNLOADS = new File(ROOT, "StatusDownloads");

    /**
     * Set by openStatusSaver; every helper that reads views or the fragment manager needs it to
     * run first.
     */
    MainActivity activity;

    @Before
    public void placeFiles() throws Exception {
        StatusFolders.useDeviceLayout();
        // The timestamps fix the newest-first order: clip (3000) before garden (2000) before
        // sunrise (1000), so positions 0, 1 and 2 of today's strip are clip, garden and sunrise.
        // The downloads hold one image and one video.
        picture(new File(STATUSES, "sunrise.jpg"), Color.rgb(255, 152, 0), 1000L);
        picture(new File(STATUSES, "garden.jpg"), Color.rgb(76, 175, 80), 2000L);
        video(new File(STATUSES, "clip.mp4"), 3000L);
        picture(new File(DOWNLOADS, "kept.jpg"), Color.rgb(33, 150, 243), 500L);
        video(new File(DOWNLOADS, "kept.mp4"), 600L);
        // the home button opens the status saver only when WhatsApp can be launched
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        // The component and its MAIN/LAUNCHER filter are both registered, so a launcher query for
        // the package resolves to it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    static void picture(File file, int color, long modified) throws Exception {
        // mkdirs comes first so the stream can create the file in a fresh storage root.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The timestamp is set after the stream closes, because writing would move it to the
        // current time.
        file.setLastModified(modified);
    }

    static void video(File file, long modified) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Sixty-four zero bytes, not a playable video; the tests use its name and timestamp,
            // not its frames.
            out.write(new byte[64]);
        }
        file.setLastModified(modified);
    }

    static void settle() throws Exception {
        // Glide decodes on its own threads
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void picture(View root, String name) throws Exception {
        settle();
        // Math.max keeps the bitmap at least 1x1, since createBitmap rejects a zero size from a
        // view that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs does nothing if the folder already
        // exists.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    Fragment current() {
        Fragment navHost = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_main_fragment);
        // The nav host's primary navigation fragment is the destination now shown, so this gives
        // StatusSaverFragment or SeeAllMediaFragment, depending on the last navigation.
        return navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    StatusSaverFragment openStatusSaver() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the home button
        // is attached before the click.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        activity.findViewById(R.id.homeFragment_status_saver_btn).performClick();
        settle();
        // The cast throws ClassCastException if the button did not navigate to the status saver.
        return (StatusSaverFragment) current();
    }

    /** The media strip of a section (0 today, 1 images, 2 videos), laid out. */
    RecyclerView strip(StatusSaverFragment fragment, int section) {
        RecyclerView sections = fragment.recyclerView;
        // 720 px is the 360dp width at xhdpi (2x). The 4000 px height gives room for all three
        // sections, so each gets a bound view holder; findViewHolderForAdapterPosition returns
        // null for positions that are not laid out.
        sections.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 720, 4000);
        return sections.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.vhrhl_recyclerView);
    }

    StatusSaverActionDialog actionSheet(StatusSaverFragment fragment, int section, int position) throws Exception {
        // The long press on the card opens the sheet. settle lets the dialog fragment commit
        // before the tag lookup, which would otherwise return null.
        strip(fragment, section).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.vhihl_cardView).performLongClick();
        settle();
        return (StatusSaverActionDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(StatusSaverActionDialog.class.getSimpleName());
    }

    @Test
    public void sectionsShowTodaysStatusesAndDownloads() throws Exception {
        StatusSaverFragment fragment = openStatusSaver();
        // All three statuses count as today's.
        assertEquals(3, fragment.dataSource.todayNewList.size());
        // newest first
        assertEquals(new File(STATUSES, "clip.mp4").getAbsolutePath(), fragment.dataSource.todayNewList.get(0));
        assertEquals(1, fragment.dataSource.imageDownloadsList.size());
        assertEquals(1, fragment.dataSource.videoDownloadsList.size());
        // three files and the see-all tile
        assertEquals(4, strip(fragment, 0).getAdapter().getItemCount());
        picture(activity.getWindow().getDecorView(), "status_home.png");

        // a status that arrives later shows after pull-to-refresh
        picture(new File(STATUSES, "late.jpg"), Color.RED, 4000L);
        // onRefresh is called directly instead of through a swipe gesture. The count rising from 3
        // to 4 shows that the folder is read again.
        new app.media.StatusSaverRefreshListener(fragment,
                activity.findViewById(R.id.statusSaverFragment_swipeRefresh)).onRefresh();
        assertEquals(4, fragment.dataSource.todayNewList.size());
    }

    @Test
    public void saveCopiesAStatusIntoTheDownloadFolder() throws Exception {
        StatusSaverFragment fragment = openStatusSaver();
        // Section 0, position 1 is garden.jpg by the timestamp order.
        StatusSaverActionDialog sheet = actionSheet(fragment, 0, 1);
        assertNotNull(sheet);
        picture(sheet.requireDialog().getWindow().getDecorView(), "status_actions.png");
        sheet.requireView().findViewById(R.id.ss_action_save_btn).performClick();
        settle();
        File copy = new File(DOWNLOADS, "garden.jpg");
        assertTrue(copy.exists());
        // Equal lengths show that the whole file was copied, not just created.
        assertEquals(new File(STATUSES, "garden.jpg").length(), copy.length());
        assertTrue(fragment.dataSource.imageDownloadsList.contains(copy.getAbsolutePath()));
    }

    @Test
    public void deleteRemovesADownloadedFile() throws Exception {
        StatusSaverFragment fragment = openStatusSaver();
        // Section 1 holds the image downloads, and position 0 is kept.jpg, the only one.
        StatusSaverActionDialog sheet = actionSheet(fragment, 1, 0);
        // downloaded files offer delete instead of save
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.ss_action_save_btn).getVisibility());
        sheet.requireView().findViewById(R.id.ss_action_delete_btn).performClick();
        settle();
        assertFalse(new File(DOWNLOADS, "kept.jpg").exists());
        assertTrue(fragment.dataSource.imageDownloadsList.isEmpty());
    }

    @Test
    public void shareSendsTheFileThroughTheProvider() throws Exception {
        StatusSaverFragment fragment = openStatusSaver();
        // Position 2 of today's strip is sunrise.jpg, the oldest status, hence the image/jpeg
        // type.
        actionSheet(fragment, 0, 2).requireView().findViewById(R.id.ss_action_share_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's provider authority, not a file path.
        assertEquals("messenger.social.productivity.notifire.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("sunrise.jpg"));
    }

    @Test
    public void saveInTheDownloadedImagesGridKeepsTheFile() throws Exception {
        StatusSaverFragment fragment = openStatusSaver();
        File kept = new File(DOWNLOADS, "kept.jpg");
        long bytes = kept.length();
        strip(fragment, 1);
        // Position 1 of the outer list is the images section; its see-all opens the grid of
        // downloaded images.
        fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vhrhl_see_all).performClick();
        settle();
        SeeAllMediaFragment grid = (SeeAllMediaFragment) current();
        // The long press enters selection mode with kept.jpg selected, so save acts on a file that
        // is already in DOWNLOADS.
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhssa_cardView).performLongClick();
        activity.findViewById(R.id.seeAllFragment_save).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // A nonzero size makes the equality below meaningful, since it shows the file was not
        // truncated.
        assertTrue(bytes > 0);
        assertEquals(bytes, kept.length());
        picture(activity.getWindow().getDecorView(), "downloads_see_all_saved.png");
    }

    @Test
    public void seeAllGridOpensThePreview() throws Exception {
        StatusSaverFragment fragment = openStatusSaver();
        strip(fragment, 0);
        // Today's see-all opens a grid of the three statuses.
        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhrhl_see_all).performClick();
        settle();
        SeeAllMediaFragment grid = (SeeAllMediaFragment) current();
        assertEquals(3, grid.adapter.getItemCount());
        assertEquals(View.VISIBLE, grid.recyclerView.getVisibility());
        picture(activity.getWindow().getDecorView(), "see_all.png");

        // a long press selects, select-all then share sends every file
        RecyclerView cells = grid.recyclerView;
        cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vhssa_cardView).performLongClick();
        assertTrue(grid.selectionMode);
        // Select-all widens the selection from the pressed cell to all three files.
        grid.selectAllCheckBox.performClick();
        activity.findViewById(R.id.seeAllFragment_share).performClick();
        Intent shareAll = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, shareAll.getAction());
        ArrayList<Uri> streams = shareAll.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, streams.size());
        // Sharing ends selection mode.
        assertFalse(grid.selectionMode);

        settle();
        // With selection mode off, a plain tap on cell 2 (sunrise.jpg) opens the preview.
        cells.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.vhssa_cardView).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedMediaPreviewActivity.class.getName(), open.getComponent().getClassName());
        // The started intent is only recorded, so the preview is built from it to receive the same
        // extras.
        SavedMediaPreviewActivity preview = Robolectric.buildActivity(SavedMediaPreviewActivity.class, open).setup().get();
        preview.onEnterAnimationComplete();
        settle();
        // selectedFile indexes fileList, and the tapped cell maps to sunrise.jpg.
        assertEquals(new File(STATUSES, "sunrise.jpg").getAbsolutePath(), preview.fileList.get(preview.selectedFile));
        preview.onItemLongClicked(2);
        picture(preview.getWindow().getDecorView(), "saved_preview.png");
        // share tapped mid-swipe, with no page fully shown, waits for a page to settle
        int half = preview.viewPager.getWidth() / 2;
        preview.viewPager.scrollBy(-half, 0);
        preview.overlayLayout.findViewById(R.id.vhosmp_shareBtn).performClick();
        // A null here means no chooser was started while the pager sat between pages.
        assertNull(shadowOf(preview).getNextStartedActivity());
        // Scrolling back restores the whole page.
        preview.viewPager.scrollBy(half, 0);
        // not downloaded yet: save copies it and marks it saved
        assertEquals(View.VISIBLE, preview.saveButton.getVisibility());
        // but not while the status cannot be read (moved away for a moment here)
        File away = new File(ROOT, "sunrise.jpg");
        // renameTo moves the file within the same storage, so it can be put back unchanged
        // afterwards.
        assertTrue(new File(STATUSES, "sunrise.jpg").renameTo(away));
        preview.saveButton.performClick();
        assertEquals(View.VISIBLE, preview.saveButton.getVisibility());
        assertFalse(preview.savedNames.contains("sunrise.jpg"));
        assertTrue(away.renameTo(new File(STATUSES, "sunrise.jpg")));
        preview.saveButton.performClick();
        // With the file back in place, save writes DOWNLOADS/sunrise.jpg and the delete button
        // appears.
        assertTrue(new File(DOWNLOADS, "sunrise.jpg").exists());
        assertEquals(View.VISIBLE, preview.deleteButton.getVisibility());
        preview.onBackPressed();
        // On back, the preview reports through its result extra that a save happened.
        assertTrue(shadowOf(preview).getResultIntent().getBooleanExtra("status_saver_result_code", false));
    }
}
