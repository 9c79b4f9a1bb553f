/*
 * Shows a file list handed over by the host activity in a three-column grid, with a selection bar
 * for save, share and delete. The activity must implement MediaHost, and onAttach throws
 * otherwise. The adapter works on the very list that host.getItems() returns, so onActivityResult
 * removes files that no longer exist from that list and the grid follows. The app.media listeners
 * and the back callback each get this fragment and share its public selection fields, which
 * clearSelection resets together.
 */
package messenger.social.productivity.notifire.toolkitFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.media.SeeAllMediaBackClickListener;
import app.media.MediaDeleteClickListener;
import app.media.MediaDoneClickListener;
import app.media.MediaGridShowRunnable;
import app.media.MediaSaveClickListener;
import app.media.MediaSelectAllClickListener;
import app.media.MediaShareClickListener;
import app.media.SeeAllMediaBackCallback;
import app.media.SeeAllMediaEmptyObserver;
import app.ui.adapters.StatusImageAdapter;
import messenger.social.productivity.notifire.R;

/**
 * Grid of every file of one status saver section, with multi-select save, share and delete.
 */
public class SeeAllMediaFragment extends Fragment implements StatusImageAdapter.ImageCallback {

    /**
     * Non-null only between onAttach and onDetach, which is why onActivityResult checks it.
     */
    public MediaHost host;
    public boolean selectionMode;
    /**
     * One flag per file. clearSelection empties it, leaving size zero.
     */
    public ArrayList<Boolean> selectionStates = new ArrayList<>();
    public CheckBox selectAllCheckBox;
    public StatusImageAdapter adapter;
    public TextView emptyStateText;
    public RecyclerView recyclerView;
    /** Closes the screen; a long press expands it into the selection bar. */
    public FloatingActionButton backButton;
    /**
     * Created disabled in onCreate, and disabled again by clearSelection.
     */
    public OnBackPressedCallback backPressCallback;

    /**
     * Implemented by the activity: the section handed over by StatusSaverFragment, navigation and
     * the image loader.
     */
    public interface MediaHost {
        int getThemeStyle();

        /**
         * The adapter displays this list directly and onActivityResult removes entries through its
         * iterator, so it must be mutable: a fixed-size list would throw
         * UnsupportedOperationException there.
         */
        List<String> getItems();

        List<String> getSelectedItems();

        String getSeeAllTitle();

        String getFolderPath();

        int getSelectedTab();

        int getTopInset();

        void onCloseRequested();

        RequestManager getImageLoader();

        /**
         * Throws IOException when the copy fails, so callers must handle it.
         */
        void copyFile(File from, File to) throws IOException;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a message naming the activity, instead of a later ClassCastException or
        // NullPointerException.
        if (context instanceof MediaHost) {
            host = (MediaHost) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MediaHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disabled at first, so Back leaves the screen until something enables it.
        backPressCallback = new SeeAllMediaBackCallback(this, false);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_see_all_media, container, false);
        // The top inset comes from the host, so the content starts below the area the host
        // reports.
        root.setPadding(0, host.getTopInset(), 0, 0);
        ((TextView) root.findViewById(R.id.seeAllFragment_title)).setText(host.getSeeAllTitle());
        emptyStateText = root.findViewById(R.id.seeAllFragment_empty);
        // Set once from the starting list. The observer registered below hands later data changes
        // to the fragment.
        emptyStateText.setVisibility(host.getItems().isEmpty() ? View.VISIBLE : View.GONE);

        adapter = new StatusImageAdapter(host.getItems(), host.getImageLoader());
        // Assigned after construction, so the adapter has no callback until this line runs.
        adapter.callback = this;
        adapter.registerAdapterDataObserver(new SeeAllMediaEmptyObserver(this));
        recyclerView = root.findViewById(R.id.seeAllFragment_recyclerView);
        // Three columns: with 7 files the grid has rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        recyclerView.setAdapter(adapter);
        // Posted so that MediaGridShowRunnable runs after the first layout.
        recyclerView.post(new MediaGridShowRunnable(this));

        backButton = root.findViewById(R.id.seeAllFragment_fab);
        backButton.setOnClickListener(new SeeAllMediaBackClickListener(this));
        selectAllCheckBox = root.findViewById(R.id.seeAllFragment_selectAll);
        selectAllCheckBox.setOnClickListener(new MediaSelectAllClickListener(this));
        root.findViewById(R.id.seeAllFragment_save).setOnClickListener(new MediaSaveClickListener(this));
        root.findViewById(R.id.seeAllFragment_share).setOnClickListener(new MediaShareClickListener(this));
        root.findViewById(R.id.seeAllFragment_delete).setOnClickListener(new MediaDeleteClickListener(this));
        root.findViewById(R.id.seeAllFragment_done).setOnClickListener(new MediaDoneClickListener(this));
        return root;
    }

    /** Leaves selection mode: collapses the selection bar and unchecks every file. */
    public void clearSelection() {
        // Null checks let this run before the view exists or after its widgets are gone.
        if (backButton != null && backButton.isExpanded()) backButton.setExpanded(false);
        selectionMode = false;
        selectionStates.clear();
        if (selectAllCheckBox != null) selectAllCheckBox.setChecked(false);
        if (backPressCallback != null) backPressCallback.setEnabled(false);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Files deleted in the preview leave the grid.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK && host != null && adapter != null) {
            // The iterator's remove avoids the ConcurrentModificationException that removing
            // inside a for-each would throw. For example, with [a, b, c] and b deleted on disk,
            // the list becomes [a, c].
            Iterator<String> files = host.getItems().iterator();
            while (files.hasNext()) {
                if (!new File(files.next()).exists()) files.remove();
            }
            // A full refresh, because the positions of the removed files are not recorded.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the activity reference after detach is what makes the host null check in
        // onActivityResult necessary.
        host = null;
    }
}
