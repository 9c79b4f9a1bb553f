package messenger.social.productivity.notifire.toolkitFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.RequestManager;

import java.util.List;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;

import app.dialog.InstaActionDialog;
import app.dialog.InstaNewPostDialog;
import app.media.InstaFileAgeComparator;
import app.media.InstaUrlWatcher;
import app.media.PostListObserver;
import app.media.InstaDownloaderBackClickListener;
import app.media.ShowPendingDownloadsRunnable;
import app.media.ToolbarFadeListener;
import app.network.InstaPostState;
import app.tasks.DeleteInstaPostsTask;
import app.tasks.PostRepository;
import app.timer.StoragePaths;
import app.ui.adapters.DownloaderAdapter;
import app.ui.adapters.MediaListAdapter;
import app.ui.adapters.PostAdapter;
import app.ui.adapters.StatusSectionsAdapter;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The post downloader screen (navigation destination instaDownloaderFragment).
 */
public class InstaDownloaderFragment extends Fragment implements DownloaderAdapter.DownloaderHost,
        InstaActionDialog.InstaActionListener, InstaNewPostDialog.InstaNewPostListener {

    public DownloaderHost listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = (DownloaderHost) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public interface DownloaderHost {
        void onCloseRequested();

        MutableLiveData<List<String>> getLinksLiveData();

        RequestManager getImageLoader();

        int getThemeStyle();

        int getTopInset();

        void navigateTo(int actionId, int currentId);

        void setItems(List<String> items);

        void setSelectedItems(List<String> items);

        void setSeeAllTitle(String title);

        void setPath(String path);
    }

    // ---- The downloader page (below the host interface) ----

    /** Section keys read by the app/media helpers when their classes load. */
    public static List<String> postLinks = new ArrayList<>();
    public static List stateKeys = new ArrayList();
    /** Set when the post list is built anew, so the downloaded media are read again. */
    public static boolean refreshPending;

    /** The page's state: the copied posts and the repository they come from. */
    public static class PostData {
        public final List<InstaPost> posts = new ArrayList<>();
        public PostRepository repository;

        /** The saved posts page's action on its selection: the posts of these ids are deleted. */
        public void deletePosts(List<String> postIds) {
            Executors.newSingleThreadExecutor().execute(new DeleteInstaPostsTask(repository, postIds));
        }
    }

    public final PostData postData = new PostData();
    public DownloaderAdapter postListAdapter;
    public final List<String> downloadedImages = new ArrayList<>();
    public final List<String> downloadedVideos = new ArrayList<>();
    public final SparseArray<Parcelable> scrollStates = new SparseArray<>();
    public RecyclerView recyclerView;
    public StoragePaths storagePaths;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View page = getLayoutInflater().inflate(R.layout.fragment_insta_downloader, (ViewGroup) view, true);
        postData.repository = new PostRepository(requireContext());
        storagePaths = new StoragePaths(requireActivity().getApplication());

        AppBarLayout appBar = page.findViewById(R.id.instaDownloaderFragment_appBar);
        AppCompatImageView backButton = page.findViewById(R.id.instaDownloaderFragment_back_btn);
        appBar.addOnOffsetChangedListener(new ToolbarFadeListener(backButton,
                appBar, page.findViewById(R.id.instaDownloaderFragment_title)));
        backButton.setOnClickListener(new InstaDownloaderBackClickListener(this));
        ((AppCompatEditText) page.findViewById(R.id.instaDownloaderFragment_url)).addTextChangedListener(new InstaUrlWatcher(this));

        recyclerView = page.findViewById(R.id.instaDownloaderFragment_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        postData.repository.getPosts().observe(getViewLifecycleOwner(), new PostListObserver(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Links collected from the clipboard while the page was away.
        requireView().post(new ShowPendingDownloadsRunnable(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        postListAdapter = null;
        recyclerView = null;
    }

    /** Builds the page's four rows: copied posts, downloaded images, downloaded videos. */
    public void setupPostList() {
        if (refreshPending) {
            refreshPending = false;
            loadDownloadedMedia();
        }
        PostAdapter postAdapter = new PostAdapter(postData.posts, listener.getImageLoader(), 7, getString(R.string.no_copied_posts));
        MediaListAdapter imagesAdapter = new MediaListAdapter(downloadedImages, listener.getImageLoader(), getString(R.string.downloaded_images));
        MediaListAdapter videosAdapter = new MediaListAdapter(downloadedVideos, listener.getImageLoader(), getString(R.string.downloaded_videos));
        postListAdapter = new DownloaderAdapter(postData.posts, postAdapter, downloadedImages, imagesAdapter,
                downloadedVideos, videosAdapter, this);
        recyclerView.setAdapter(postListAdapter);
    }

    /** Reads the download folders, oldest file first. */
    public void loadDownloadedMedia() {
        readFolder(storagePaths.getImagesPath(), downloadedImages);
        readFolder(storagePaths.getVideosPath(), downloadedVideos);
        if (postListAdapter != null) {
            postListAdapter.imagesAdapter.notifyDataSetChanged();
            postListAdapter.videosAdapter.notifyDataSetChanged();
            postListAdapter.notifyDataSetChanged();
        }
    }

    private static void readFolder(String path, List<String> into) {
        into.clear();
        File[] files = new File(path).listFiles();
        if (files == null) return;
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        sorted.sort(InstaFileAgeComparator.INSTANCE);
        for (File file : sorted) into.add(file.getAbsolutePath());
    }

    public LiveData<InstaPostState> fetchPosts(List<String> shortCodes) {
        return postData.repository.fetchPosts(shortCodes);
    }

    /** Only below Android Q do the download folders lie outside the app's own storage. */
    public boolean needsStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Saves one media file into the image or video download folder; runs off the UI thread.
     * fileName may start with "/".
     */
    public void downloadMedia(String url, String fileName, boolean isVideo) {
        saveMedia(storagePaths, url, fileName, isVideo);
        RecyclerView list = recyclerView;
        if (list != null) list.post(this::loadDownloadedMedia);
    }

    /** The download itself, shared with the saved posts page and the post preview. */
    public static void saveMedia(StoragePaths storagePaths, String url, String fileName, boolean isVideo) {
        File folder = new File(isVideo ? storagePaths.getVideosPath() : storagePaths.getImagesPath());
        folder.mkdirs();
        Request request = new Request.Builder().url(url).build();
        try (Response response = new OkHttpClient().newCall(request).execute();
             InputStream in = response.body().byteStream();
             OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            android.util.Log.e("InstaDownloader", "download failed: " + url, e);
        }
    }

    public Parcelable getScrollState(int row) {
        return scrollStates.get(row);
    }

    public void saveScrollState(int row, Parcelable state) {
        scrollStates.put(row, state);
    }

    /** A row's "See all" header: the copied posts (row 0) open the saved posts page, a downloaded row its grid. */
    public void onItemClick(int row) {
        if (row == 1 || row == 2) {
            onSectionAction(row);
            return;
        }
        NavHostFragment.findNavController(this).navigate(R.id.action_instaDownloaderFragment_to_instaAllPostsFragment);
    }

    public void onPostClicked(int row) {
        onItemClick(row);
    }

    public void onIconClick(int postIndex, int rowIndex, AppCompatImageView imageView) {
        onIconLongClick(postIndex, rowIndex);
    }

    /** A copied post's action sheet: download its media or delete it. */
    public void onIconLongClick(int postIndex, int rowIndex) {
        new InstaActionDialog(postIndex, this).show(getChildFragmentManager(), InstaActionDialog.class.getSimpleName());
    }

    /** A tap on a downloaded file's tile, or a long press on its card: the same preview as a card tap. */
    public void onMediaClick(int position, int row) {
        onMediaImageClick(position, row, null);
    }

    /** A downloaded file opens in the saved-media preview over its row (1 images, 2 videos), as on the status saver home. */
    public void onMediaImageClick(int position, int row, AppCompatImageView imageView) {
        ArrayList<String> files = new ArrayList<>(row == 1 ? downloadedImages : downloadedVideos);
        Intent intent = new Intent(requireActivity(), SavedMediaPreviewActivity.class);
        intent.putExtra("app_theme_style", StatusSectionsAdapter.previewThemeStyle(listener.getThemeStyle()));
        intent.putExtra("status_selected_file", position);
        intent.putStringArrayListExtra("status_files_list", files);
        // Every file of the row is downloaded, so the preview offers delete, not save.
        intent.putStringArrayListExtra("status_saver_saved_files", files);
        intent.putExtra("status_saver_current_root", rowFolder(row));
        intent.putExtra("INTENT_EXTRA_STATUS_BAR_HEIGHT", listener.getTopInset());
        Bundle transition = null;
        if (imageView != null) {
            imageView.setTransitionName("status_saver_transition");
            transition = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), imageView, imageView.getTransitionName()).toBundle();
        }
        startActivityForResult(intent, 1009, transition);
    }

    /** The see-all tile of a downloaded row: its files in the see-all grid, handed over through the host. */
    public void onSectionAction(int row) {
        List<String> files = row == 1 ? downloadedImages : downloadedVideos;
        listener.setItems(files);
        listener.setSelectedItems(files);
        listener.setSeeAllTitle(getString(row == 1 ? R.string.downloaded_images : R.string.downloaded_videos));
        listener.setPath(rowFolder(row));
        listener.navigateTo(R.id.action_instaDownloaderFragment_to_seeAllMediaFragment, R.id.instaDownloaderFragment);
    }

    /** The folder of a downloaded row (1 images, 2 videos), ending in the separator that file names are appended to. */
    private String rowFolder(int row) {
        return (row == 1 ? storagePaths.getImagesPath() : storagePaths.getVideosPath()) + "/";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Files deleted in the preview leave their row.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) loadDownloadedMedia();
    }
}
