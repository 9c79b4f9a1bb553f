/*
 * Shows one post passed in the intent. Its media sit in a horizontal pager that settles one page
 * at a time, its caption is shown, and its hashtags fill a two-column grid. Separate listener
 * objects, each built with this activity, handle window insets, paging, back, done, copy and
 * download, so the public fields below are state shared with them. The theme comes from an intent
 * extra and is applied before super.onCreate, with a dark theme as the fallback when the extra is
 * absent.
 */
package messenger.social.productivity.notifire.toolkitActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.timer.StoragePaths;
import app.ui.actions.HashtagCopyClickListener;
import app.ui.actions.InstaPostBackClickListener;
import app.ui.actions.InstaPostBackgroundDownloadClickListener;
import app.ui.actions.InstaPostDoneClickListener;
import app.ui.actions.InstaPostInsetsListener;
import app.ui.actions.InstaPostScrollListener;
import app.ui.actions.InstaPostTriggerClickListener;
import app.ui.adapters.HashTagAdapter;
import app.ui.adapters.PostMediaAdapter;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * One saved post: its media in a pager, its caption and hashtags (ticked ones go to the clipboard),
 * and a download of all its media in the background.
 */
public class InstaPostPreviewActivity extends AppCompatActivity implements HashTagAdapter.HashTagListener,
        PostMediaAdapter.MediaListener {

    /**
     * Read from the CURRENT_POST_INSTA extra. onCreate uses it straight away without a null check,
     * so the extra must be present.
     */
    public InstaPost post;
    public HashTagAdapter hashtagAdapter;
    /**
     * Final, so the list object never changes and only its contents may.
     */
    public final List<String> selectedHashTags = new ArrayList<>();
    public AppCompatTextView hashtagCountText;
    public TextView captionText;
    public RecyclerView recyclerView;
    public int systemWindowInset;
    /** The copy-all button; a tap on the hashtag count does the same. */
    public View actionButton;
    public View overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, so the inflated views
        // pick it up.
        setTheme(getIntent().getIntExtra("app_theme_style", R.style.DarkThemePastelGreen));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_post_preview);
        post = getIntent().getParcelableExtra("CURRENT_POST_INSTA");
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.instaPostPreview_root), new InstaPostInsetsListener(this));

        recyclerView = findViewById(R.id.instaPostPreview_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PostMediaAdapter(post, Glide.with(this), this));
        // The snap helper makes each swipe settle on a single media page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new InstaPostScrollListener(this, layoutManager));

        overlay = findViewById(R.id.instaPostPreview_overlay);
        ((TextView) findViewById(R.id.instaPostPreview_caption)).setText(post.getCaption());
        captionText = findViewById(R.id.instaPostPreview_captionLabel);
        hashtagCountText = findViewById(R.id.instaPostPreview_hashtagCount);
        hashtagCountText.setOnClickListener(new InstaPostTriggerClickListener(this));
        hashtagAdapter = new HashTagAdapter(post.getHashTag(), this);
        RecyclerView hashtags = findViewById(R.id.instaPostPreview_hashtags);
        hashtags.setLayoutManager(new GridLayoutManager(this, 2));
        hashtags.setAdapter(hashtagAdapter);
        actionButton = findViewById(R.id.instaPostPreview_copyAll);
        actionButton.setOnClickListener(new HashtagCopyClickListener(this));
        findViewById(R.id.instaPostPreview_back).setOnClickListener(new InstaPostBackClickListener(this));
        findViewById(R.id.instaPostPreview_done).setOnClickListener(new InstaPostDoneClickListener(this));
        findViewById(R.id.instaPostPreview_download).setOnClickListener(new InstaPostBackgroundDownloadClickListener(this));
    }

    /**
     * A photo tap (expand) toggles the overlay; a video tap shows it when playback stopped and hides
     * it when playback started.
     */
    public void onPreviewStateChanged(boolean expand, boolean show) {
        // Example: expand true with the overlay visible gives false, so the overlay hides. With
        // expand false, the current state is ignored and show is used directly.
        boolean visible = expand ? overlay.getVisibility() != View.VISIBLE : show;
        overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Puts the tags on the clipboard as "#one #two". */
    public void copyToClipboard(List<String> hashTags) {
        StringBuilder text = new StringBuilder();
        // The first tag gets no leading space because the builder is still empty when it is added.
        // An empty list therefore copies an empty text.
        for (String tag : hashTags) text.append(text.length() == 0 ? "#" : " #").append(tag);
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(getString(R.string.hashtags), text));
    }

    /** Saves one media file into the download folders; SavePostMediaTask runs it off the UI thread. */
    public void downloadMedia(String url, String fileName, boolean isVideo) {
        // Delegates to the fragment's static saveMedia, building a new StoragePaths from the
        // application on each call.
        InstaDownloaderFragment.saveMedia(new StoragePaths(getApplication()), url, fileName, isVideo);
    }
}
