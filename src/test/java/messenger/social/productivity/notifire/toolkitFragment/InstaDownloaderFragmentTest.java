/*
 * Tests the downloader screen of MainActivity against a local PostServer. The server answers from
 * JSON files named after each post's short code, and their URLs use a {server} placeholder that
 * the expected values show resolved to the server's address. setUp writes two pictures and two
 * post files, starts the server and stores its address in the app's shared preferences before any
 * activity is built. The tests cover four flows: links collected from the clipboard going through
 * the new-post sheet into save, download, delete, the saved-media preview and activity recreation;
 * the see-all tile and headers of the rows; the mapping of album and captionless posts; and a
 * failed fetch followed by a good one. picture and waitFor are shared with other test classes.
 */
package messenger.social.productivity.notifire.toolkitFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.dialog.InstaActionDialog;
import app.dialog.InstaNewPostDialog;
import app.timer.StoragePaths;
import messenger.social.productivity.notifire.MainActivity;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.database.InstaPostDatabase;
import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;
import poststub.PostServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InstaDownloaderFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PostServer server;
    /**
     * The controller is kept so a test can recreate the activity; activity is its current
     * instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        File media = folder.newFolder("media");
        Files.write(new File(media, "one.jpg").toPath(), picture(Color.rgb(0xE9, 0x1E, 0x63)));
        Files.write(new File(media, "two.jpg").toPath(), picture(Color.rgb(0x3F, 0x51, 0xB5)));
        // The post files are written before the server starts, so they are in place from its first
        // request.
        post("AAA111", "11", "alice", "one.jpg");
        post("BBB222", "22", "bob", "two.jpg");
        server = new PostServer(folder.getRoot(), 0);
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the address is stored before open builds MainActivity.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("post_server_url", server.address()).commit();
    }

    /** A one-colour picture; decoding it here also readies the native decoder on the main thread. */
    static byte[] picture(int color) {
        // A 40 by 40 bitmap filled with one colour. PNG is lossless, so the quality argument has
        // no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Fails at once if the encoded bytes don't decode, rather than later inside the app.
        assertNotNull(BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size()));
        return out.toByteArray();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Writes a single-picture post with an owner and the caption "caption #tag" into a file named
     * after its short code. A short code without such a file is what sends the last test down the
     * error path.
     */
    private void post(String code, String id, String user, String file) throws Exception {
        String json = "{\"graphql\":{\"shortcode_media\":{\"id\":\"" + id + "\",\"shortcode\":\"" + code + "\","
                + "\"is_video\":false,\"display_resources\":[{\"src\":\"{server}media/" + file + "\",\"config_width\":4,\"config_height\":4}],"
                + "\"owner\":{\"id\":\"7\",\"username\":\"" + user + "\",\"full_name\":\"" + user + "\",\"is_verified\":\"false\","
                + "\"profile_pic_url\":\"{server}media/" + file + "\"},"
                + "\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"caption #tag\"}}]}}}}";
        Files.write(new File(folder.getRoot(), code + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds. Each round idles the main looper, so
        // results posted from background threads get delivered.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle before the assert runs even when the condition already held, and the test
        // fails if it never became true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private InstaDownloaderFragment open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Navigation.findNavController(activity, R.id.nav_host_main_fragment).navigate(R.id.instaDownloaderFragment);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment navHost = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_main_fragment);
        // Returns at once; each test waits for its own content.
        return (InstaDownloaderFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static int savedRows() {
        // Counts stored rows with SQL on the database itself, independent of what the screen
        // lists; try-with-resources closes the cursor.
        try (Cursor c = InstaPostDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM insta_post_table")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The post card at index of the copied-posts row, laid out. */
    private static View card(InstaDownloaderFragment fragment, int index) {
        RecyclerView outer = fragment.recyclerView;
        outer.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        outer.layout(0, 0, 720, 1280);
        // Without scrolling, the outer list's first child is row 0, the copied-posts row.
        RecyclerView row = outer.getChildAt(0).findViewById(R.id.vhcipr_recyclerView);
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 720, 400);
        return row.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.vhiphl_cardView);
    }

    /** The media tile at index of a downloaded row (1 images, 2 videos), laid out. */
    private static View media(InstaDownloaderFragment fragment, int row, int index) {
        RecyclerView outer = fragment.recyclerView;
        // A height of 4000 pixels makes the outer list bind rows below the first, so row 1 exists.
        outer.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        outer.layout(0, 0, 720, 4000);
        RecyclerView strip = outer.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.vhrhl_recyclerView);
        // A width of 4000 pixels binds every tile of the strip, up to index 7, which the see-all
        // test uses.
        strip.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 4000, 400);
        return strip.findViewHolderForAdapterPosition(index).itemView;
    }

    @Test
    public void copiedLinks_areFetchedSavedDownloadedAndDeleted() throws Exception {
        // Links the clipboard watcher collected wait for the page: the link of a share text and a
        // bare link; a cleared clipboard adds nothing.
        InstaDownloaderFragment fragment = open();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The short code is taken from a link inside share text, even one followed by a query
        // string; the bare link below gives BBB222.
        clipboard.setPrimaryClip(ClipData.newPlainText("post", "Look at this post https://www.instagram.com/p/AAA111/?igsh=x"));
        clipboard.setPrimaryClip(ClipData.newPlainText("post", "https://www.instagram.com/p/BBB222/"));
        clipboard.clearPrimaryClip();
        assertEquals(Arrays.asList("AAA111", "BBB222"), activity.getLinksLiveData().getValue());
        // Calling onResume by hand repeats the check the fragment makes on resume, which is what
        // opens the new-post sheet for the collected links.
        fragment.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        InstaNewPostDialog dialog = (InstaNewPostDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(InstaNewPostDialog.class.getSimpleName());
        assertNotNull(dialog);
        waitFor(() -> dialog.posts != null && dialog.posts.size() == 2);
        // The adapter holds one item more than the two fetched posts.
        assertEquals(3, dialog.adapter.getItemCount());
        // The same state arriving again leaves one tick per post.
        fragment.postData.repository.subject.setValue(fragment.postData.repository.subject.getValue());
        assertEquals(Arrays.asList(true, true), dialog.checkedStates);

        // Save both: two rows, listed on the page.
        dialog.saveButton.performClick();
        waitFor(() -> savedRows() == 2 && fragment.postData.posts.size() == 2);
        // Two saved posts and one extra item, the same pattern as in the new-post sheet.
        assertEquals(3, fragment.postListAdapter.copiedPostAdapter.getItemCount());

        // Download the first post's picture into the images folder.
        String kept = fragment.postData.posts.get(0).getShortCode();
        card(fragment, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        InstaActionDialog sheet = (InstaActionDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(InstaActionDialog.class.getSimpleName());
        sheet.getView().findViewById(R.id.insta_copy_action_save_btn).performClick();
        File images = new File(new StoragePaths(RuntimeEnvironment.getApplication()).getImagesPath());
        // The length check makes sure the file is fully written, not just created, and the list
        // size shows the fragment picked up the download.
        waitFor(() -> images.listFiles() != null && images.listFiles().length == 1 && images.listFiles()[0].length() > 0
                && fragment.downloadedImages.size() == 1);
        assertTrue(images.listFiles()[0].getName().contains(kept));

        // Delete the other: the second tap confirms.
        card(fragment, 1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        InstaActionDialog deleteSheet = (InstaActionDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(InstaActionDialog.class.getSimpleName());
        View delete = deleteSheet.getView().findViewById(R.id.insta_copy_action_delete_btn);
        delete.performClick();
        delete.performClick();
        waitFor(() -> savedRows() == 1 && fragment.postData.posts.size() == 1);
        // The post that stays is the downloaded one, so the preview step below still has its
        // picture.
        assertEquals(kept, fragment.postData.posts.get(0).getShortCode());
        screen("downloader.png");

        // A tap on the downloaded picture opens it in the saved-media preview; deleted there, it
        // leaves the row.
        media(fragment, 1, 0).findViewById(R.id.vhihl_cardView).performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SavedMediaPreviewActivity.class.getName(), open.intent.getComponent().getClassName());
        SavedMediaPreviewActivity preview = Robolectric.buildActivity(SavedMediaPreviewActivity.class, open.intent).setup().get();
        // Calling this by hand reaches the preview's state after its entry transition, which is
        // then checked below.
        preview.onEnterAnimationComplete();
        // The preview opens on the file that was tapped.
        assertEquals(fragment.downloadedImages.get(0), preview.fileList.get(preview.selectedFile));
        preview.onItemLongClicked(0);
        StatusSaverFragmentTest.picture(preview.getWindow().getDecorView(), "downloader_preview.png");
        preview.deleteButton.performClick();
        preview.deletePromptButton.performClick();
        // Confirming the prompt deletes the file from the images folder.
        assertEquals(0, images.listFiles().length);
        // Robolectric does not pass results back by itself, so the preview's result is handed to
        // the activity here. Only after that does the row drop the deleted picture.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(fragment.downloadedImages.isEmpty());

        // Turned while the kept post's sheet is open, the sheet comes back for that post and
        // still deletes it.
        card(fragment, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is left open across the recreation, so the checks below show whether it comes
        // back bound to the same post.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment navHost = controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_main_fragment);
        // Recreation produces new fragment instances, so the screen and its sheet are looked up
        // again.
        InstaDownloaderFragment turned = (InstaDownloaderFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> turned.postData.posts.size() == 1);
        InstaActionDialog turnedSheet = (InstaActionDialog) turned.getChildFragmentManager()
                .findFragmentByTag(InstaActionDialog.class.getSimpleName());
        // The restored sheet keeps position 0, the one post left, so its delete acts on that post.
        assertEquals(Integer.valueOf(0), turnedSheet.postPosition);
        View turnedDelete = turnedSheet.getView().findViewById(R.id.insta_copy_action_delete_btn);
        turnedDelete.performClick();
        turnedDelete.performClick();
        waitFor(() -> savedRows() == 0 && turned.postData.posts.isEmpty());
    }

    @Test
    public void downloadedRowsSeeAllTileAndHeader_openTheGridAndATileTapThePreview() throws Exception {
        // Nine downloaded pictures: the row shows seven and the see-all tile.
        File images = new File(new StoragePaths(RuntimeEnvironment.getApplication()).getImagesPath());
        images.mkdirs();
        // The red channel runs from 0 to 160 in steps of 20, so each picture has a different
        // colour.
        for (int i = 0; i < 9; i++) Files.write(new File(images, "p" + i + ".jpg").toPath(), picture(Color.rgb(20 * i, 80, 160)));
        InstaDownloaderFragment fragment = open();
        // Existing files in the images folder are listed as soon as the screen opens.
        assertEquals(9, fragment.downloadedImages.size());

        // A tap on a tile, not its card, opens the preview on that file too.
        media(fragment, 1, 3).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The preview gets the whole file list plus an index into it. The -1 default makes a
        // missing index extra fail the lookup.
        assertEquals(fragment.downloadedImages.get(3), preview.getStringArrayListExtra("status_files_list")
                .get(preview.getIntExtra("status_selected_file", -1)));

        // Index 7 is the see-all tile that follows the seven pictures shown.
        media(fragment, 1, 7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment navHost = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_main_fragment);
        SeeAllMediaFragment grid = (SeeAllMediaFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(9, grid.adapter.getItemCount());
        assertEquals(activity.getString(R.string.downloaded_images), ((TextView) activity.findViewById(R.id.seeAllFragment_title)).getText().toString());
        screen("downloader_see_all.png");

        // One deleted in the grid is gone from the downloader's row on the way back.
        grid.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.recyclerView.layout(0, 0, 720, 1280);
        // A long press selects the first tile, and the delete action then removes its file.
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhssa_cardView).performLongClick();
        activity.findViewById(R.id.seeAllFragment_delete).performClick();
        assertEquals(8, images.listFiles().length);
        // The activity's onCloseRequested returns to the downloader, which is looked up again as a
        // possibly new instance.
        activity.onCloseRequested();
        shadowOf(Looper.getMainLooper()).idle();
        InstaDownloaderFragment back = (InstaDownloaderFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> back.downloadedImages.size() == 8);

        // The row's "See all" header opens the same grid; the copied posts' header, the saved posts.
        media(back, 1, 0);
        back.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vhrhl_see_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeeAllMediaFragment headerGrid = (SeeAllMediaFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        // The grid opened from the header lists exactly the downloader's current images.
        assertEquals(back.downloadedImages, headerGrid.host.getItems());
        assertEquals(activity.getString(R.string.downloaded_images), ((TextView) activity.findViewById(R.id.seeAllFragment_title)).getText().toString());
        screen("downloader_header_see_all.png");
        activity.onCloseRequested();
        shadowOf(Looper.getMainLooper()).idle();
        InstaDownloaderFragment again = (InstaDownloaderFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        media(again, 1, 0);
        // Row 0's header, on the copied-posts row, leads to the saved-posts screen instead.
        again.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhcipr_see_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(navHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof InstaAllPostsFragment);
    }

    @Test
    public void albumAndCaptionlessPosts_areMapped() throws Exception {
        // An album whose second picture is its own, and a post without a caption.
        String album = "{\"graphql\":{\"shortcode_media\":{\"id\":\"33\",\"shortcode\":\"CCC333\",\"is_video\":false,"
                + "\"display_resources\":[{\"src\":\"{server}media/one.jpg\"}],"
                + "\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"two #sides\"}}]},"
                + "\"edge_sidecar_to_children\":{\"edges\":["
                + "{\"node\":{\"is_video\":false,\"display_resources\":[{\"src\":\"{server}media/one.jpg\"}]}},"
                + "{\"node\":{\"is_video\":false,\"display_resources\":[{\"src\":\"{server}media/two.jpg\"}]}}]}}}}";
        // Neither JSON has an owner object, and the bare post's caption edge list is empty.
        String bare = "{\"graphql\":{\"shortcode_media\":{\"id\":\"44\",\"shortcode\":\"DDD444\",\"is_video\":false,"
                + "\"display_resources\":[{\"src\":\"{server}media/two.jpg\"}],\"edge_media_to_caption\":{\"edges\":[]}}}}";
        Files.write(new File(folder.getRoot(), "CCC333.json").toPath(), album.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder.getRoot(), "DDD444.json").toPath(), bare.getBytes(StandardCharsets.UTF_8));
        InstaDownloaderFragment fragment = open();
        // Setting the links directly skips the clipboard, which the first test already covers.
        activity.getLinksLiveData().setValue(new ArrayList<>(Arrays.asList("CCC333", "DDD444")));
        fragment.onResume();
        shadowOf(Looper.getMainLooper()).idle();
        InstaNewPostDialog dialog = (InstaNewPostDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(InstaNewPostDialog.class.getSimpleName());
        waitFor(() -> dialog.posts != null && dialog.posts.size() == 2);

        // Each picture of the album has its own thumbnail; the bare post has an empty caption.
        InstaPost albumPost = dialog.posts.get(0);
        // The album's thumbnails come from its children, one per picture, not from the single
        // top-level display resource.
        assertEquals(Arrays.asList(server.address() + "media/one.jpg", server.address() + "media/two.jpg"), albumPost.getThumbUrl());
        assertEquals(albumPost.getContentUrl(), albumPost.getThumbUrl());
        assertEquals("", dialog.posts.get(1).getCaption());
        // With no caption, the caption is an empty string and the hashtag list is empty.
        assertTrue(dialog.posts.get(1).getHashTag().isEmpty());
    }

    @Test
    public void pastedLinkTheServerLacks_endsInTheErrorPath() throws Exception {
        InstaDownloaderFragment fragment = open();
        EditText field = activity.findViewById(R.id.instaDownloaderFragment_url);
        // Typing a link into the field is enough to start a fetch. ZZZ999 has no JSON file on the
        // server, so the fetch fails.
        field.setText("https://www.instagram.com/p/ZZZ999/");
        // The sheet opens, the fetch fails and the sheet closes with the error toast.
        waitFor(() -> "Something went wrong, Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(fragment.getChildFragmentManager().findFragmentByTag(InstaNewPostDialog.class.getSimpleName()));
        // The failed fetch stores nothing.
        assertEquals(0, savedRows());

        // The next link, one the server has, gets a sheet of its own fetch, not the failed one's.
        ShadowToast.reset();
        field.setText("https://www.instagram.com/p/AAA111/");
        shadowOf(Looper.getMainLooper()).idle();
        InstaNewPostDialog dialog = (InstaNewPostDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(InstaNewPostDialog.class.getSimpleName());
        // isAdded confirms the sheet shown belongs to the new fetch and is attached, not one left
        // behind by the failed fetch.
        waitFor(() -> dialog.posts != null && dialog.posts.size() == 1 && dialog.isAdded());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private void screen(String name) throws Exception {
        // Unlike the other screen helpers, this one draws once with no looper idle first.
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
