/*
 * Shows saved status images and videos in a horizontal RecyclerView pager that snaps one page at a
 * time and opens on the index passed in the launch Intent. onCreate reads the file lists and
 * settings from Intent extras and builds a StatusPreviewAdapter that reports back through this
 * activity's PreviewCallback methods. The enter transition is held until onPreviewLoaded, and
 * onEnterAnimationComplete then fills savedNames and creates the playback handler. A long-press
 * toggles an overlay that is inflated only when first needed, and each overlay button gets a
 * listener built with this activity. Going back stops a playing video and returns the changed flag
 * to the caller.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.ui.actions.BackClickListener;
import app.ui.actions.SaveClickListener;
import app.ui.actions.SavedMediaDeleteListener;
import app.ui.actions.SavedMediaSetAsListener;
import app.ui.actions.SavedMediaDeletePromptListener;
import app.ui.actions.SavedMediaPlaybackRunnable;
import app.ui.actions.SavedMediaShareListener;
import app.ui.actions.SavedMediaScrollListener;
import app.ui.adapters.StatusPreviewAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;

import messenger.social.productivity.notifire.R;

/**
 * Acts as the adapter's PreviewCallback, so preview-load, long-press and control-visibility events
 * from the pager arrive here. Its fields are public, and each listener class is constructed with
 * this activity.
 */
public class SavedMediaPreviewActivity extends AppCompatActivity
        implements StatusPreviewAdapter.PreviewCallback {

    /**
     * Set from the Intent extra, defaulting to 0, and used as the overlay toolbar's top padding so
     * the controls sit below the transparent status bar. Because it is static, every instance
     * shares the value from the most recent launch.
     */
    public static int statusBarHeight;
    public RecyclerView viewPager;
    /**
     * Full paths shown by the pager, where a page position is an index into this list. It is a
     * copy of the Intent's list.
     */
    public ArrayList<String> fileList;
    public ArrayList<String> savedFiles;
    public AppCompatTextView saveButton, deleteButton, deletePromptButton;
    /**
     * File names of savedFiles, taken after the last '/'. The list is filled once after the enter
     * animation and decides whether the save button or the delete button is shown.
     */
    public final ArrayList<String> savedNames = new ArrayList<>();
    public int selectedFile;
    /**
     * True only when savedFiles holds the same paths in the same order as fileList.
     */
    public boolean filesUnchanged;
    public String currentRoot;
    public ViewStub overlayStub;
    public FrameLayout overlayLayout;
    public LinearLayoutManager layoutManager;
    public StatusPreviewAdapter adapter;
    /**
     * Sent back to the caller as the status_saver_result_code extra when the user goes back.
     */
    public boolean changed = false;

    /**
     * Guards onEnterAnimationComplete so its setup runs at most once per activity instance.
     */
    public boolean animationCompleted = false;

    /**
     * Created after the enter animation. onDestroy removes any pending posts of the runnable.
     */
    public Handler handler;
    public Runnable runnable;

    @Override
    public void onBackPressed() {
        // findFirstCompletelyVisibleItemPosition returns -1 while no page is fully on screen, for
        // example mid-swipe, so that case is checked before indexing fileList. Only paths ending
        // in .mp4 are treated as video.
        if (((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition() != -1 && !fileList.isEmpty()
                && fileList.get(((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition()).endsWith(".mp4")) {
            // The first child is taken as the current page, and its video holder is read from the
            // view's tag.
            View currentView = viewPager.getChildAt(0);
            if (currentView != null) {
                StatusPreviewAdapter.VideoPreviewHolder holder = (StatusPreviewAdapter.VideoPreviewHolder) currentView.getTag();
                if (holder != null && holder.isPlaying()) {
                    holder.stopPlayback();
                }
            }
        }
        Intent intent = new Intent();
        // setResult is called before super.onBackPressed finishes the activity, so the caller
        // receives the flag.
        intent.putExtra("status_saver_result_code", changed);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /* ---------------------------------------------------------
    // ----------------- Lifecycle Overrides -------------------
    // ---------------------------------------------------------
    */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pairs with startPostponedEnterTransition in onPreviewLoaded, so the shared-element
        // transition waits until the first preview is ready.
        postponeEnterTransition();

        if (getIntent().getExtras() != null) {
            // The theme is applied before super.onCreate and setContentView, so the inflated views
            // use it.
            setTheme(getIntent().getExtras().getInt("app_theme_style", R.style.DarkThemePastelGreen));
            // requireNonNull throws if a list extra is missing. The lists are copied so that
            // changes here leave the Intent's lists untouched.
            fileList = new ArrayList<>(Objects.requireNonNull(getIntent().getExtras().getStringArrayList("status_files_list")));
            savedFiles = new ArrayList<>(Objects.requireNonNull(getIntent().getExtras().getStringArrayList("status_saver_saved_files")));
            selectedFile = getIntent().getExtras().getInt("status_selected_file");
            currentRoot = Objects.requireNonNull(getIntent().getExtras().getString("status_saver_current_root"));
            statusBarHeight = getIntent().getExtras().getInt("INTENT_EXTRA_STATUS_BAR_HEIGHT", 0);
        }

        util.AppUtils.setLightStatusBar(this, 0);

        super.onCreate(savedInstanceState);
        util.AppUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_saved_media_preview);

        viewPager = findViewById(R.id.savedMediaPreviewActivity_viewpager);
        layoutManager = new LinearLayoutManager(viewPager.getContext(), LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);

        RequestManager glide = Glide.with(this);

        adapter = new StatusPreviewAdapter(fileList, glide, selectedFile, this);
        viewPager.setAdapter(adapter);
        // Jumps straight to the tapped file instead of starting at page 0.
        viewPager.scrollToPosition(selectedFile);

        // Makes each swipe settle on exactly one page, which lets the page-0 child and the first
        // fully visible position refer to the current file.
        new PagerSnapHelper().attachToRecyclerView(viewPager);

        OverScrollDecoratorHelper.setUpOverScroll(viewPager, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        viewPager.addOnScrollListener(new SavedMediaScrollListener(this));
    }

    @Override
    public void onPause() {
        // Leaving the foreground swaps a playing video back to its thumbnail instead of stopping
        // it.
        if (((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition() != -1
                && fileList.get(((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition()).endsWith(".mp4")) {
            View currentView = viewPager.getChildAt(0);
            if (currentView != null) {
                StatusPreviewAdapter.VideoPreviewHolder holder = (StatusPreviewAdapter.VideoPreviewHolder) currentView.getTag();
                if (holder != null && holder.isPlaying()) {
                    holder.showThumbnail();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finishAfterTransition() {
        super.finishAfterTransition();
    }

    /* ---------------------------------------------------------
    // --------------- Overlay / UI Management ----------------
    // ---------------------------------------------------------
    */

    /**
     * Helper to show the overlay, lazily inflating the ViewStub when needed.
     */
    public final void showOverlay() {
        // Lazy inflate the overlay layout
        if (overlayStub == null) {
            // the viewstub containing the overlay controls
            // find the viewstub and inflate the layout
            overlayStub = findViewById(R.id.savedMediaPreviewActivity_overlayViewStub);
            overlayStub.setLayoutResource(R.layout.viewholder_overlay_saved_media_preview);
            // Inflating replaces the stub, and overlayStub is now non-null, so this setup block
            // runs only on the first call. The overlay starts hidden and is made visible at the
            // end of the method.
            overlayLayout = (FrameLayout) overlayStub.inflate();
            overlayLayout.setVisibility(View.GONE);

            // set the top padding as the statusBarHeight
            FrameLayout toolbarLayout = overlayLayout.findViewById(R.id.vhosmp_toolbar_layout);
            toolbarLayout.setPadding(0, statusBarHeight, 0, 0);

            // back button
            final AppCompatImageView backBtn = overlayLayout.findViewById(R.id.vhosmp_backBtn);
            backBtn.setOnClickListener(new BackClickListener(this));

            // save button
            saveButton = overlayLayout.findViewById(R.id.vhosmp_saveBtn);
            saveButton.setOnClickListener(new SaveClickListener(this));

            // delete button
            deleteButton = overlayLayout.findViewById(R.id.vhosmp_deleteBtn);
            // The visible delete button is wired to the prompt listener, and the separate prompt
            // button, which starts hidden, is wired to the delete listener.
            deleteButton.setOnClickListener(new SavedMediaDeletePromptListener(this));

            // delete prompt button
            deletePromptButton = overlayLayout.findViewById(R.id.vhosmp_deleteBtnPrompt);
            deletePromptButton.setOnClickListener(new SavedMediaDeleteListener(this));

            // share button
            final AppCompatTextView shareBtn = overlayLayout.findViewById(R.id.vhosmp_shareBtn);
            shareBtn.setOnClickListener(new SavedMediaShareListener(this));

            final AppCompatTextView setAsBtn = overlayLayout.findViewById(R.id.vhosmp_setAsBtn);
            setAsBtn.setOnClickListener(new SavedMediaSetAsListener(this));

            // the buttons are only updated when an item is visible
            if (layoutManager.findFirstCompletelyVisibleItemPosition() != -1) {
                // Example: "/x/Statuses/abc.jpg" gives "abc.jpg". If that name is in savedNames,
                // the delete button replaces the save button. When a path has no '/', lastIndexOf
                // gives -1, so the whole path is used.
                if (savedNames.contains(fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).substring(fileList.get(layoutManager.findFirstCompletelyVisibleItemPosition())
                        .lastIndexOf("/") + 1))) {
                    if (deleteButton != null) deleteButton.setVisibility(View.VISIBLE);
                    if (saveButton != null) saveButton.setVisibility(View.GONE);
                } else {
                    if (deleteButton != null) deleteButton.setVisibility(View.GONE);
                    if (saveButton != null) saveButton.setVisibility(View.VISIBLE);
                }
                if (deletePromptButton != null) deletePromptButton.setVisibility(View.GONE);
            }
        }
        if (overlayLayout != null) {
            overlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Helper to hide the overlay if it exists.
     */
    public final void hideOverlay() {
        if (overlayLayout != null)
            overlayLayout.setVisibility(View.GONE);
    }

    /* ---------------------------------------------------------
    // ---------------------- Callbacks ------------------------
    // ---------------------------------------------------------
    */

    @Override
    public void onPreviewLoaded() {
        // Resumes the transition postponed in onCreate once the adapter reports a loaded preview.
        startPostponedEnterTransition();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        if (!animationCompleted) {
            animationCompleted = true;
            for (String fileName : savedFiles) {
                // Each name is inserted at the first index of its path in savedFiles. For distinct
                // paths this just appends in order, so savedNames lines up with savedFiles.
                savedNames.add(savedFiles.indexOf(fileName),
                        fileName.substring(fileName
                                .lastIndexOf("/") + 1));
            }
            filesUnchanged = savedFiles.equals(fileList);
            // Uses the file passed in the Intent, not whichever page is visible now. The buttons
            // are null-checked because the overlay may not be inflated yet.
            final String currentFile = fileList.get(selectedFile);
            // here i pass a check to see if current file is saved or not
            if (savedNames.contains(currentFile.substring(currentFile.lastIndexOf("/") + 1))) {
                if (deleteButton != null) deleteButton.setVisibility(View.VISIBLE);
                if (saveButton != null) saveButton.setVisibility(View.GONE);

            } else {
                if (deleteButton != null) deleteButton.setVisibility(View.GONE);
                if (saveButton != null) saveButton.setVisibility(View.VISIBLE);
            }

            // Bound to the main looper, so the runnable runs on the UI thread when posted.
            handler = new Handler(Looper.getMainLooper());
            runnable = new SavedMediaPlaybackRunnable(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
        // detach the adapter from the pager
        if (viewPager != null) {
            // Detaching the adapter releases its view holders before the pager reference is
            // dropped.
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (saveButton != null) {
            saveButton = null;
        }
    }

    @Override
    public void onItemLongClicked(int position) {
        // A long-press toggles the overlay: it hides the overlay when visible, and otherwise
        // inflates it if needed and shows it.
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE)
            hideOverlay();
        else
            showOverlay();
    }

    /**
     * Show or hide overlay (button row, inflating it if needed)
     */
    @Override
    public void setControlsVisible(boolean controlsVisible, boolean playing) {
        // When controlsVisible is true, the overlay is toggled (shown if absent or hidden, hidden
        // otherwise). When it is false, the playing flag decides: true shows the overlay, false
        // hides it.
        if (controlsVisible) {
            if (overlayLayout == null
                    || overlayLayout.getVisibility() != View.VISIBLE)
                showOverlay();
            else
                hideOverlay();
        } else {
            if (playing)
                showOverlay();
            else
                hideOverlay();
        }
    }

    /*--------------- Copy PasteQuick Action Helpers ----------------------*/
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        // the copy is skipped only when a missing destination file could not be created
        if ((!Objects.requireNonNull(destFile.getParentFile()).exists() ? destFile.getParentFile().mkdirs() : true)
                && !destFile.exists() ? destFile.createNewFile() : true) {
            // FileOutputStream creates or truncates the destination, and transferFrom copies
            // source.size() bytes starting at position 0. The try-with-resources closes both
            // channels even if the copy throws.
            try (FileChannel source = new FileInputStream(sourceFile).getChannel();
                 FileChannel destination = new FileOutputStream(destFile).getChannel()) {
                destination.transferFrom(source, 0, source.size());
            }
        }
    }

    /**
     * Helper to play the current video if visible.
     */
    public final void playCurrentVideo() {
        // Each guard returns without doing anything: when no page is fully visible, when the
        // current file is not an .mp4, or when no child view or holder exists.
        if (((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition() == -1) {
            return;
        }
        if (!fileList.get(((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition()).endsWith(".mp4")) {
            return;
        }
        View currentView = viewPager.getChildAt(0);
        if (currentView == null) {
            return;
        }
        StatusPreviewAdapter.VideoPreviewHolder holder = (StatusPreviewAdapter.VideoPreviewHolder) currentView.getTag();
        if (holder == null) {
            return;
        }
        holder.startPlayback();
    }
}
