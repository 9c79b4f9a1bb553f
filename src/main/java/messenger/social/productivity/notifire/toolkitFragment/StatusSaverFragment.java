/*
 * Status saver home. Three path lists from a ViewModel-scoped StatusSaverDataSource (today's
 * statuses, downloaded images, downloaded videos) appear as horizontal sections inside one
 * vertical list. onCreateView loads the lists for the current filter before it builds the adapters
 * on those same list objects, so a later reload only needs notify calls. A section's see-all goes
 * through showCurrentTab, which passes the list, the saved set, the title and the folder to the
 * host and then navigates. The action dialog's save and delete reload the sections, and so does a
 * preview result that reports a change.
 */
package messenger.social.productivity.notifire.toolkitFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.StatusSaverDataSource;
import app.dialog.StatusSaverActionDialog;
import app.media.StatusSaverBackClickListener;
import app.media.StatusSaverFilterListener;
import app.media.StatusSaverRefreshListener;
import app.media.StatusSaverToolbarFadeListener;
import app.ui.adapters.MediaListAdapter;
import app.ui.adapters.StatusSectionsAdapter;
import messenger.social.productivity.notifire.R;

/**
 * Status saver home: today's statuses, downloaded images and downloaded videos, each in a
 * horizontal section with a see-all grid.
 */
public class StatusSaverFragment extends Fragment implements StatusSectionsAdapter.SectionCallbacks,
        StatusSaverActionDialog.MediaActionCallback {

    /** Bundle keys of the three sections' saved scroll states, by section index. */
    public static List<String> sectionKeys = Arrays.asList("status_saver_section_today",
            "status_saver_section_images", "status_saver_section_videos");
    /**
     * The same list object as sectionKeys. Arrays.asList makes it fixed-size, so add or remove
     * throw.
     */
    public static List<String> stateKeys = sectionKeys;

    /**
     * listener and host always point to the same activity: both are set in onAttach and cleared in
     * onDetach.
     */
    public StatusSaverListener listener;
    public StatusSaverListener host;
    /**
     * Scroll states keyed by sectionKeys. Only getSavedScrollState reads it in this class.
     */
    public Bundle scrollStates = new Bundle();
    public StatusSaverDataSource dataSource;
    /**
     * Both fields hold the same StatusSaverDataSource instance, set in onCreate.
     */
    public StatusSaverDataSource viewModel;
    public StatusSectionsAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Implemented by the activity: navigation, the shared see-all state and the image loader.
     */
    public interface StatusSaverListener {
        void onCloseRequested();

        int getThemeStyle();

        int getTopInset();

        RequestManager getImageLoader();

        void navigateTo(int actionId, int currentId);

        void setItems(List<String> items);

        void setSelectedItems(List<String> items);

        void setSeeAllTitle(String title);

        void setPath(String path);

        void setSelectedTab(int selectedTab);

        void copyFile(File from, File to) throws IOException;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StatusSaverListener) {
            listener = (StatusSaverListener) context;
            host = listener;
        } else {
            throw new RuntimeException(context.toString() + " must implement StatusSaverListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so filterType and the lists survive a configuration change and
        // the recreated view restores the chosen filter.
        dataSource = new ViewModelProvider(this).get(StatusSaverDataSource.class);
        viewModel = dataSource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_status_saver, container, false);
        AppBarLayout appBar = root.findViewById(R.id.statusSaverFragment_appBar);
        // The app bar is padded by the host's top inset so its content sits below that area.
        appBar.setPadding(0, host.getTopInset(), 0, 0);
        root.findViewById(R.id.statusSaverFragment_back_btn).setOnClickListener(new StatusSaverBackClickListener(this));
        AppCompatImageView icon = root.findViewById(R.id.statusSaverFragment_icon);
        AppCompatTextView title = root.findViewById(R.id.statusSaverFragment_title);
        HorizontalScrollView filters = root.findViewById(R.id.statusSaverFragment_filter_scroll);
        appBar.addOnOffsetChangedListener(new StatusSaverToolbarFadeListener(icon, appBar, title, filters));

        RadioGroup radioGroup = root.findViewById(R.id.statusSaverFragment_radioGroup);
        // filterType 1 selects radio2, 2 selects radio3, and any other value, 0 included, selects
        // radio1. The check happens before the listener is set, so this first selection does not
        // trigger StatusSaverFilterListener.
        radioGroup.check(viewModel.filterType == 1 ? R.id.statusSaverFragment_radio2
                : viewModel.filterType == 2 ? R.id.statusSaverFragment_radio3 : R.id.statusSaverFragment_radio1);
        radioGroup.setOnCheckedChangeListener(new StatusSaverFilterListener(this));

        SwipeRefreshLayout swipeRefresh = root.findViewById(R.id.statusSaverFragment_swipeRefresh);
        swipeRefresh.setOnRefreshListener(new StatusSaverRefreshListener(this, swipeRefresh));

        // Both loads run before the adapters are built, so each section starts with its current
        // files.
        loadNewStatuses(viewModel.filterType);
        loadMedia(viewModel.filterType);
        RequestManager requestManager = host.getImageLoader();
        // Every MediaListAdapter and the sections adapter hold the data source's own lists, which
        // is what lets reloadSections refresh with notify calls alone.
        adapter = new StatusSectionsAdapter(
                dataSource.todayNewList,
                new MediaListAdapter(dataSource.todayNewList, requestManager, getString(R.string.statushome_no_status)),
                dataSource.imageDownloadsList,
                new MediaListAdapter(dataSource.imageDownloadsList, requestManager, getString(R.string.statushome_no_image)),
                dataSource.videoDownloadsList,
                new MediaListAdapter(dataSource.videoDownloadsList, requestManager, getString(R.string.statushome_no_video)),
                this);
        recyclerView = root.findViewById(R.id.statusSaverFragment_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        host = null;
    }

    /** The horizontal scroll state saved for a section, or null. */
    public Parcelable getSavedScrollState(int section) {
        // Returns null when nothing was stored for that key. A section outside 0..2 throws
        // IndexOutOfBoundsException from sectionKeys.
        return scrollStates.getParcelable(sectionKeys.get(section));
    }

    /** Reads the selected WhatsApp's .Statuses folder into the "new today" list. */
    public void loadNewStatuses(int filterType) {
        dataSource.loadNewStatuses(filterType);
    }

    /** Reads the selected WhatsApp's download folder into the images and videos lists. */
    public void loadMedia(int filterType) {
        dataSource.loadMedia(filterType);
    }

    /** Hands one section to the see-all grid through the host and opens it. */
    public void showCurrentTab(int section) {
        // Returns quietly when detached or when the section index is outside 0..2.
        if (host == null || section < 0 || section > 2) return;
        // 0 is today, 1 images, 2 videos. The data source's own list is passed on, not a copy.
        ArrayList<String> files = section == 0 ? dataSource.todayNewList
                : section == 1 ? dataSource.imageDownloadsList : dataSource.videoDownloadsList;
        // As for the preview: today's files are compared with every downloaded file.
        ArrayList<String> savedFiles = new ArrayList<>(files);
        // For today, the saved set is every downloaded file: with 2 images and 1 video it holds
        // those 3 paths. For sections 1 and 2 it is a copy of the section itself, since every file
        // shown there is already downloaded.
        if (section == 0) {
            savedFiles = new ArrayList<>(dataSource.imageDownloadsList);
            savedFiles.addAll(dataSource.videoDownloadsList);
        }
        host.setItems(files);
        host.setSelectedItems(savedFiles);
        host.setSeeAllTitle(getString(section == 0 ? R.string.new_today
                : section == 1 ? R.string.downloaded_images : R.string.downloaded_videos));
        // The folder path and selected tab both follow currentWhatsApp, so the see-all grid refers
        // to the same app as the lists.
        host.setPath(dataSource.rootPaths.getFolderPath(dataSource.currentWhatsApp));
        host.setSelectedTab(dataSource.currentWhatsApp);
        host.navigateTo(R.id.action_statusSaverFragment_to_seeAllMediaFragment, R.id.statusSaverFragment);
    }

    /** Reloads the three lists and redraws the sections. */
    public void reloadSections() {
        // Reloads with the filter that is selected now.
        loadNewStatuses(viewModel.filterType);
        loadMedia(viewModel.filterType);
        // Before onCreateView the adapter is null. The lists are still reloaded and are shown once
        // the view is built.
        if (adapter != null) {
            // The inner adapters redraw each row from the refilled lists, and the outer notify
            // rebinds the section rows.
            adapter.todayAdapter.notifyDataSetChanged();
            adapter.imageAdapter.notifyDataSetChanged();
            adapter.videoAdapter.notifyDataSetChanged();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview reports whether it saved or deleted anything.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("status_saver_result_code", false)) {
            reloadSections();
        }
    }

    @Override
    public void onSave(ArrayList<String> fileName, String fileSource) throws IOException {
        for (String path : fileName) {
            File from = new File(path);
            File to = new File(fileSource.concat(from.getName()));
            host.copyFile(from, to);
            // .jpg files are scanned as image/jpeg. For other files the MIME type is null and the
            // scanner infers it from the extension.
            MediaScannerConnection.scanFile(requireContext(), new String[]{to.getPath()},
                    to.getName().endsWith(".jpg") ? new String[]{"image/jpeg"} : null, null);
        }
        Toast.makeText(requireContext(), getString(R.string.image_saved), Toast.LENGTH_SHORT).show();
        reloadSections();
    }

    @Override
    public void onRepost(ArrayList<String> fileName, String fileSource) {
        // Only the first path is used, and an empty list throws IndexOutOfBoundsException.
        Intent repost = mediaIntent(fileName.get(0));
        // 0 targets com.whatsapp and 1 targets com.whatsapp.w4b. Any other value sets no package,
        // so any app that handles ACTION_SEND can take it.
        if (dataSource.currentWhatsApp == 0) {
            repost.setPackage("com.whatsapp");
        } else if (dataSource.currentWhatsApp == 1) {
            repost.setPackage("com.whatsapp.w4b");
        }
        // When the targeted package is absent, startActivity throws ActivityNotFoundException,
        // which the toast reports here.
        try {
            startActivity(repost);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(requireContext(), "APP NOT FOUND. IT MIGHT HAVE BEEN UNINSTALLED", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onShare(ArrayList<String> fileName, String fileSource) {
        // Shares only the first path. The chooser title depends on whether that path ends in .jpg.
        Intent share = mediaIntent(fileName.get(0));
        Toast.makeText(requireContext(), getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        try {
            startActivity(Intent.createChooser(share, getString(fileName.get(0).endsWith(".jpg")
                    ? R.string.share_image_via : R.string.share_video_via)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSetAs(String selectedImagePath, String fileSource) {
        // Only .jpg files can be set as something; any other path just shows a toast.
        if (selectedImagePath.endsWith(".jpg")) {
            Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
            setAs.addCategory(Intent.CATEGORY_DEFAULT);
            // A FileProvider content URI with a read grant, so the receiving app can open the
            // file.
            setAs.setDataAndType(uriOf(selectedImagePath), "image/jpeg");
            setAs.putExtra("mimeType", "image/jpeg");
            setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(Intent.createChooser(setAs, getString(R.string.set_as)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.navt), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDelete(String selectedImagePath, String fileSource, int connectImagePath) {
        File file = new File(selectedImagePath);
        // When delete returns false there is no scan and no toast, but the sections still reload.
        if (file.delete()) {
            // Scanning the deleted path lets the media scanner update its entry for it.
            MediaScannerConnection.scanFile(requireContext(), new String[]{file.getPath()}, null, null);
            Toast.makeText(requireContext(), getString(R.string.deleted), Toast.LENGTH_SHORT).show();
        }
        reloadSections();
    }

    /** ACTION_SEND of one file through the app's FileProvider. */
    private Intent mediaIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The type is decided by the suffix alone: .jpg gives image/jpeg and every other path
        // gives video/mp4.
        intent.setType(path.endsWith(".jpg") ? "image/jpeg" : "video/mp4");
        return intent;
    }

    private android.net.Uri uriOf(String path) {
        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException unless a FileProvider with that authority covers the file's
        // folder.
        return FileProvider.getUriForFile(requireContext(),
                requireContext().getApplicationContext().getPackageName() + ".provider", new File(path));
    }
}
