/*
 * Previews status files in a horizontal pager that snaps one page at a time, starting on the index
 * passed in the launch Intent, with the actions grouped behind a floating action button. onCreate
 * reads the lists and settings from Intent extras and wires each FAB option to a listener built
 * with this activity. Several of these listeners also get the shared LinearLayoutManager so they
 * can find the current page. The enter transition waits for onPreviewLoaded, and
 * onEnterAnimationComplete then fills savedNames, chooses between the save option and the saved
 * hint, and creates the refresh handler. Going back stops a playing video and returns the changed
 * flag.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.ui.adapters.StatusPreviewAdapter;
import app.ui.actions.StatusSavedHintClickListener;
import app.ui.actions.StatusPreviewRefreshTask;
import app.ui.actions.StatusPreviewShowClickListener;
import app.ui.actions.StatusPreviewScrollListener;
import app.ui.actions.StatusDeleteClickListener;
import app.ui.actions.ShareMediaClickListener;
import app.ui.actions.FabDismissClickListener;
import app.ui.actions.SaveImageClickListener;
import app.ui.actions.SetAsClickListener;
import app.ui.actions.WhatsAppShareClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Objects;

import messenger.social.productivity.notifire.R;

/**
 * Receives the adapter's preview-load and long-press callbacks. Its fields are public, and each
 * action listener is constructed with this activity.
 */
public class StatusPreviewActivity extends AppCompatActivity
        implements StatusPreviewAdapter.PreviewCallback {

    public static final int defaultValue = 0;
    public RecyclerView viewPager;
    public ArrayList<String> fileList;
    public ArrayList<String> savedFiles;
    public AppCompatTextView saveOption, savedHintOption;
    public FloatingActionButton fab;
    /**
     * File names, taken after the last '/', of the already-saved paths. These decide whether the
     * save option or the saved hint is shown.
     */
    public final ArrayList<String> savedNames = new ArrayList<>();
    public int selectedFile;
    public boolean filesUnchanged;
    public String currentRoot;
    /**
     * Read with getByte, which gives 0 when the extra is absent.
     */
    public byte whatsappCurrent;
    public boolean deleteHintShown = false;

    /**
     * Returned to the caller as status_saver_result_code on back.
     */
    public boolean changed = false;
    public boolean animationCompleted = false;

    public Handler handler;
    public Runnable runnable;

    @Override
    public void onPreviewLoaded() {
        // the first preview is ready, so the postponed enter transition can start
        startPostponedEnterTransition();
    }

    @Override
    public void onItemLongClicked(int position) {
        // A long-press only opens the FAB and never closes it.
        if (fab != null && !fab.isExpanded()) fab.setExpanded(true);
    }


    @Override
    public void onBackPressed() {
        // -1 means no page is fully visible, so fileList is not indexed. Only .mp4 paths are
        // treated as video whose playback must stop before leaving.
        if (((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition() != -1 && !fileList.isEmpty()
                && fileList.get(((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition()).endsWith(".mp4")) {
            View currentView = viewPager.getChildAt(0);
            if (currentView != null) {
                StatusPreviewAdapter.VideoPreviewHolder holder = (StatusPreviewAdapter.VideoPreviewHolder) currentView.getTag();
                if (holder != null && holder.isPlaying()) {
                    holder.stopPlayback();
                }
            }
        }
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives the flag.
        Intent intent = new Intent();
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
        // Held until onPreviewLoaded calls startPostponedEnterTransition.
        postponeEnterTransition();

        if (getIntent().getExtras() != null) {
            // The theme and window background are set before super.onCreate, so the content view
            // is inflated with them.
            setTheme(getIntent().getExtras().getInt("app_theme_style", R.style.DarkThemePastelGreen));
            getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDarkBack);
            // requireNonNull throws if a list extra is missing. The copies keep local edits out of
            // the Intent.
            fileList = new ArrayList<>(Objects.requireNonNull(getIntent().getExtras().getStringArrayList("status_files_list")));
            savedFiles = new ArrayList<>(Objects.requireNonNull(getIntent().getExtras().getStringArrayList("status_saver_saved_files")));
            selectedFile = getIntent().getExtras().getInt("status_selected_file");
            currentRoot = Objects.requireNonNull(getIntent().getExtras().getString("status_saver_current_root"));
            whatsappCurrent = getIntent().getExtras().getByte("status_saver_whatsapp_current");
        }

        util.AppUtils.setLightStatusBar(this, 0);

        super.onCreate(savedInstanceState);
        util.AppUtils.makeStatusBarTransparent(this);
        setContentView(R.layout.activity_status_preview);

        viewPager = findViewById(R.id.activity_status_preview_viewpager);
        // Kept local but handed to several listeners, which use it to find the current page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(viewPager.getContext(), LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);

        RequestManager glide = Glide.with(this);

        // The adapter is also passed to the delete listener, which is given the same pager state.
        StatusPreviewAdapter adapter = new StatusPreviewAdapter(fileList, glide, selectedFile, this);
        viewPager.setAdapter(adapter);
        viewPager.scrollToPosition(selectedFile);

        // Snapping to one page keeps the first child and the first fully visible position on the
        // same file.
        new PagerSnapHelper().attachToRecyclerView(viewPager);

        fab = findViewById(R.id.activity_status_preview_fab);
        fab.setOnClickListener(new StatusPreviewShowClickListener(this));
        final CardView fabClose = findViewById(R.id.activity_status_preview_fab_close);
        fabClose.setOnClickListener(new FabDismissClickListener(this));

        // The save option and the saved hint are alternatives: onEnterAnimationComplete shows one
        // and hides the other.
        saveOption = findViewById(R.id.fab_options_1);
        savedHintOption = findViewById(R.id.fab_options_1b);
        // The delete option is shared by the saved-hint listener, the delete listener and the
        // scroll listener.
        final AppCompatTextView deleteOption = findViewById(R.id.fab_options_1a);
        final TextView shareOption = findViewById(R.id.fab_options_2);
        final TextView repostOption = findViewById(R.id.fab_options_3);
        final TextView setAsOption = findViewById(R.id.fab_options_4);

        saveOption.setOnClickListener(new SaveImageClickListener(this, layoutManager));
        savedHintOption.setOnClickListener(new StatusSavedHintClickListener(this, deleteOption));
        deleteOption.setOnClickListener(new StatusDeleteClickListener(this, layoutManager, adapter, deleteOption));
        shareOption.setOnClickListener(new ShareMediaClickListener(this, layoutManager));
        repostOption.setOnClickListener(new WhatsAppShareClickListener(this, layoutManager));
        setAsOption.setOnClickListener(new SetAsClickListener(this, layoutManager));

        viewPager.addOnScrollListener(new StatusPreviewScrollListener(this, layoutManager, deleteOption));
    }

    @Override
    public void onPause() {
        // Leaving the foreground shows a playing video's thumbnail instead of stopping it.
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
    // ---------------------- Callbacks ------------------------
    // ---------------------------------------------------------
    */

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // The flag keeps this setup from running twice, which would add duplicate entries to
        // savedNames.
        if (!animationCompleted) {
            animationCompleted = true;
            for (String fileName : savedFiles) {
                // Each name goes in at the first index of its path in savedFiles. For distinct
                // paths this appends in order. Example: "/s/abc.mp4" gives "abc.mp4", and a path
                // with no '/' is kept whole.
                savedNames.add(savedFiles.indexOf(fileName),
                        fileName.substring(fileName
                                .lastIndexOf("/") + 1));
            }
            filesUnchanged = savedFiles.equals(fileList);
            // Checks the file passed in the Intent, not the page visible now, and null-checks the
            // options before toggling them.
            final String currentFile = fileList.get(selectedFile);
            // here i pass a check to see if current file is saved or not
            if (savedNames.contains(currentFile.substring(currentFile.lastIndexOf("/") + 1))) {
                if (savedHintOption != null) savedHintOption.setVisibility(View.VISIBLE);
                if (saveOption != null) saveOption.setVisibility(View.GONE);

            } else {
                if (savedHintOption != null) savedHintOption.setVisibility(View.GONE);
                if (saveOption != null) saveOption.setVisibility(View.VISIBLE);
            }

            // The no-argument Handler binds to the calling thread's looper, which is the main
            // thread here.
            handler = new Handler();
            runnable = new StatusPreviewRefreshTask(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes pending posts of the refresh runnable so none runs after destroy.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }

        if (viewPager != null) {
            // Detaching the adapter releases its view holders before the pager reference is
            // dropped.
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (fab != null) {
            fab = null;
        }

        if (saveOption != null) {
            saveOption = null;
        }
        if (savedHintOption != null) {
            savedHintOption = null;
        }
    }

    /**
     * Left empty: on this screen, controls are reached through the FAB, so the adapter's
     * visibility callbacks have no effect.
     */
    @Override
    public void setControlsVisible(boolean controlsVisible, boolean playing) {
    }

    /*--------------- Copy PasteQuick Action Helpers ----------------------*/
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!Objects.requireNonNull(destFile.getParentFile()).exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        // FileOutputStream creates or truncates the destination, so any existing content is
        // replaced. transferFrom copies source.size() bytes from position 0, and both channels
        // close when the block exits.
        try (FileChannel source = new FileInputStream(sourceFile).getChannel();
             FileChannel destination = new FileOutputStream(destFile).getChannel()) {
            destination.transferFrom(source, 0, source.size());
        }
    }

    /**
     * Helper to play the current video if visible.
     */
    public final void playCurrentVideo() {
        // Returns without doing anything when no page is fully visible or the current file is not
        // an .mp4.
        if (((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition() == -1) return;
        if (!fileList.get(((LinearLayoutManager) Objects.requireNonNull(viewPager.getLayoutManager())).findFirstCompletelyVisibleItemPosition()).endsWith(".mp4")) return;

        View currentView = viewPager.getChildAt(0);
        if (currentView == null) return;

        // The holder is read from the current page view's tag and is skipped when missing.
        StatusPreviewAdapter.VideoPreviewHolder holder = (StatusPreviewAdapter.VideoPreviewHolder) currentView.getTag();
        if (holder == null) return;

        holder.startPlayback();
    }
}
