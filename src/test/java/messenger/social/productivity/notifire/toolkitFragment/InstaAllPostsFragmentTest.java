/*
 * Tests the saved-posts screen through the real MainActivity and its navigation graph, against a
 * local PostServer that serves files from a temporary folder. setUp writes the media files, starts
 * the server, then stores three posts in InstaPostDatabase whose URLs point at that server. Each
 * test opens the screen and waits until all three posts are listed. The first test covers
 * selection, bulk download while a posts update arrives, select-all, back handling and delete. The
 * second opens a post's preview activity and checks the photo, hashtag copying, download, video
 * play and pause, and the returned result. The picture and waitFor helpers come from
 * InstaDownloaderFragmentTest.
 */
package messenger.social.productivity.notifire.toolkitFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragmentTest.picture;
import static messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragmentTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.media.InstaPostsObserver;
import app.timer.StoragePaths;
import app.ui.adapters.PostMediaAdapter;
import messenger.social.productivity.notifire.MainActivity;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.database.InstaPostDatabase;
import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;
import poststub.PostServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InstaAllPostsFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PostServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        File media = folder.newFolder("media");
        Files.write(new File(media, "one.jpg").toPath(), picture(Color.rgb(0xE9, 0x1E, 0x63)));
        Files.write(new File(media, "two.jpg").toPath(), picture(Color.rgb(0x3F, 0x51, 0xB5)));
        // The clip holds only a few bytes; the tests check that it downloads and that the player's
        // play flag changes, not what it contains.
        Files.write(new File(media, "clip.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The server must exist before the save calls, because they build every URL from
        // server.address().
        server = new PostServer(folder.getRoot(), 0);
        // Saved three posts: a photo, a photo with a video, another photo.
        save("p1", "AAA111", "alice", 1, "one.jpg", null);
        save("p2", "BBB222", "bob", 2, "two.jpg", "clip.mp4");
        save("p3", "CCC333", "carol", 3, "one.jpg", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a post whose thumbnail, content and profile URLs all point at the local server. The
     * content and video lists run in parallel: the entry at a position with no video holds the
     * string "null". For p2, the content is two.jpg twice and the video list is "null" then the
     * clip. The insert runs on its own thread and is joined, so it stays off the test's main
     * thread and finishes before setUp continues.
     */
    private void save(String id, String code, String user, long date, String image, String video) throws Exception {
        InstaPost post = new InstaPost();
        post.setPostId(id);
        post.setShortCode(code);
        post.setSaveDate(date);
        post.setOwnerUsername(user);
        post.setOwnerProfileImageUrl(server.address() + "media/" + image);
        post.setCaption("A day out #sun #sea #sky");
        post.setHashTag(new ArrayList<>(Arrays.asList("sun", "sea", "sky")));
        post.setThumbUrl(new ArrayList<>(Arrays.asList(server.address() + "media/" + image)));
        post.setContentUrl(new ArrayList<>(video == null ? Arrays.asList(server.address() + "media/" + image)
                : Arrays.asList(server.address() + "media/" + image, server.address() + "media/two.jpg")));
        post.setVideoUrl(new ArrayList<>(video == null ? Arrays.asList("null")
                : Arrays.asList("null", server.address() + "media/" + video)));
        Thread insert = new Thread(() -> InstaPostDatabase.getInstance(RuntimeEnvironment.getApplication()).getInstaPostDao().insert(post));
        insert.start();
        insert.join();
    }

    private InstaAllPostsFragment open() throws Exception {
        // Stores the activity in a field, because screen calls and view lookups in the tests use
        // it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Navigation.findNavController(activity, R.id.nav_host_main_fragment).navigate(R.id.instaAllPostsFragment);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment navHost = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_main_fragment);
        // The displayed destination is the nav host's primary navigation fragment, not a direct
        // child of the activity's fragment manager.
        InstaAllPostsFragment fragment = (InstaAllPostsFragment) navHost.getChildFragmentManager().getPrimaryNavigationFragment();
        // Posts load asynchronously, so this polls until the adapter holds all three before the
        // tests touch the cards.
        waitFor(() -> fragment.adapter.getItemCount() == 3);
        return fragment;
    }

    private static View card(RecyclerView list, int index) {
        // Without a measure and layout pass, the list has no bound children and
        // findViewHolderForAdapterPosition returns null. 720 by 1280 pixels is the configured 360
        // by 640 dp at xhdpi, twice the dp size.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.vhiapl_cardView);
    }

    private static int count(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null when the folder does not exist yet, and counting that as zero
        // lets waitFor poll before the first download creates the folder.
        return files == null ? 0 : files.length;
    }

    @Test
    public void selectedPosts_areDownloadedThenDeleted() throws Exception {
        InstaAllPostsFragment fragment = open();
        // Newest first. A long press selects the first post, a tap adds the second.
        assertEquals("p3", fragment.viewModel.posts.get(0).getPostId());
        // performLongClick returns true only if the long press was handled, which here starts
        // selection mode.
        assertTrue(card(fragment.recyclerView, 0).performLongClick());
        // Work the long press posted to the main looper runs before the tap, so the tap counts as
        // a selection toggle rather than an open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card(fragment.recyclerView, 1).performClick();
        assertEquals(Arrays.asList(true, true, false), fragment.selectionStates);
        // Two of three posts are ticked, so select-all stays unchecked.
        assertFalse(fragment.selectAllCheckBox.isChecked());
        screen(activity, "saved_posts_selection.png");

        // Their media go to the download folders: two pictures and one video, also when a posts
        // update (here p2 gone) arrives while they download.
        StoragePaths paths = new StoragePaths(RuntimeEnvironment.getApplication());
        // A copy is taken because the observer call below swaps the fragment's list; indices 0 and
        // 2 of the copy are p3 and p1.
        List<InstaPost> shown = new ArrayList<>(fragment.viewModel.posts);
        activity.findViewById(R.id.instaAllPostsFragment_download).performClick();
        new InstaPostsObserver(fragment).onChanged(Arrays.asList(shown.get(0), shown.get(2)));
        // The selection was p3 and p2. That gives two images (p3's one.jpg and p2's two.jpg) and
        // one video (p2's clip), even though the update dropped p2 mid-download. Selection mode
        // ends once the download is done.
        waitFor(() -> count(paths.getImagesPath()) == 2 && count(paths.getVideosPath()) == 1 && !fragment.selectionMode);
        // Downloaded video names start with the post id and short code, each followed by an
        // underscore.
        assertTrue(new File(paths.getVideosPath()).listFiles()[0].getName().startsWith("p2_BBB222_"));
        // Restores all three posts so the card indices below match p3, p2, p1 again.
        new InstaPostsObserver(fragment).onChanged(shown);

        // Select all ticks every post; back first leaves a selection, and only then the screen.
        card(fragment.recyclerView, 2).performLongClick();
        fragment.selectAllCheckBox.performClick();
        assertEquals(Arrays.asList(true, true, true), fragment.selectionStates);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(fragment.selectionMode);
        // After the selection is cleared, this long press selects only p1, the third card, which
        // the delete below removes.
        card(fragment.recyclerView, 2).performLongClick();

        // The selection bar's action deletes the selected post.
        activity.findViewById(R.id.instaAllPostsFragment_delete).performClick();
        waitFor(() -> fragment.adapter.getItemCount() == 2);
        // p1 is gone and the newest-first order of the rest is unchanged.
        assertEquals("p3", fragment.viewModel.posts.get(0).getPostId());
        assertEquals("p2", fragment.viewModel.posts.get(1).getPostId());
        screen(activity, "saved_posts.png");
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The second back press, with no selection left, leaves the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.isRemoving() || fragment.getView() == null);
    }

    @Test
    public void postPreview_showsPhotoAndVideoAndCopiesTickedHashtags() throws Exception {
        InstaAllPostsFragment fragment = open();
        // With nothing selected, a tap opens the post instead of selecting it. Card 1 is p2, the
        // post that has both a photo and a video.
        card(fragment.recyclerView, 1).performClick();
        // Robolectric records the started intent without launching it, so the preview is built
        // from that intent by hand.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InstaPostPreviewActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<InstaPostPreviewActivity> controller = Robolectric.buildActivity(InstaPostPreviewActivity.class, started.intent).setup();
        InstaPostPreviewActivity preview = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = preview.recyclerView;
        // This call is made only for its layout pass, which binds the first page; the view it
        // returns is not used.
        card(pages, 0);
        PostMediaAdapter.PhotoViewHolder photo = (PostMediaAdapter.PhotoViewHolder) pages.findViewHolderForAdapterPosition(0);
        // The photo loads asynchronously from the local server.
        waitFor(() -> photo.photoView.getDrawable() != null);

        // Ticking two hashtags copies them.
        RecyclerView tags = preview.findViewById(R.id.instaPostPreview_hashtags);
        ((CheckBox) tags.findViewHolderForAdapterPosition(0).itemView).performClick();
        ((CheckBox) tags.findViewHolderForAdapterPosition(2).itemView).performClick();
        ClipboardManager clipboard = (ClipboardManager) preview.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("#sun #sky", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("2 hashtags copied", ((TextView) preview.findViewById(R.id.instaPostPreview_hashtagCount)).getText().toString());
        screen(preview, "post_preview.png");
        // A tap on the count copies them all.
        preview.hashtagCountText.performClick();
        assertEquals("#sun #sea #sky", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("3 hashtags copied", preview.hashtagCountText.getText().toString());

        // Download stores the post's picture and its video.
        StoragePaths paths = new StoragePaths(RuntimeEnvironment.getApplication());
        preview.findViewById(R.id.instaPostPreview_download).performClick();
        // One image and one video, matching p2's single picture and its clip.
        waitFor(() -> count(paths.getImagesPath()) == 1 && count(paths.getVideosPath()) == 1);

        // The second page plays the video; a tap pauses it and shows the overlay.
        pages.scrollToPosition(1);
        card(pages, 1);
        PostMediaAdapter.VideoViewHolder video = (PostMediaAdapter.VideoViewHolder) pages.findViewHolderForAdapterPosition(1);
        assertTrue(video.player.getPlayWhenReady());
        // Hiding the overlay first means the visible state checked below can only come from the
        // tap.
        preview.overlay.setVisibility(View.GONE);
        video.itemView.performClick();
        assertFalse(video.player.getPlayWhenReady());
        assertEquals(View.VISIBLE, preview.overlay.getVisibility());

        // Done hands the post id back.
        preview.findViewById(R.id.instaPostPreview_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals("p2", shadowOf(preview).getResultIntent().getStringExtra("insta_post_viewer_result"));
        // Takes the preview through its remaining lifecycle after the result is checked.
        controller.pause().stop().destroy();
    }

    private static void screen(Activity on, String name) throws Exception {
        // Advances the looper one second first, so delayed work such as image loads can finish
        // before the first draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = on.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Cross-fades start on the first draw; the second shows them done.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File("target/screens", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
