/*
 * Shows one media type's status files in a three-column grid with pull-to-refresh, an empty-state
 * label and a per-position selection list. The host activity, taken in onAttach, owns the file
 * lists and the image loader, and the fragment reads them and asks for reloads through
 * StatusSaverListener. mediaType travels in the arguments bundle, so a recreated fragment restores
 * it in onCreate before onCreateView builds the adapter. onDetach drops the listener, adapter,
 * observer and views, so most methods here quietly do nothing until the fragment is attached and
 * its view is built again.
 */
package app.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.timer.GridSpacingItemDecoration;
import app.ui.adapters.StatusSaverAdapter;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import messenger.social.productivity.notifire.R;

public class StatusSaverChildFragment extends Fragment implements StatusSaverAdapter.SelectionListener {

    /**
     * Set in onAttach and cleared in onDetach; every call made through it needs the fragment to be
     * attached.
     */
    public StatusSaverListener listener;
    /**
     * Values 0, 1 and 2 pick the image, video or saved empty-state text in onCreateView, and the
     * value is passed to the listener to choose which file list is read or reloaded.
     */
    public int mediaType = 0;
    public RecyclerView recyclerView;
    public StatusSaverAdapter adapter;
    public RecyclerView.AdapterDataObserver dataObserver;

    /**
     * Set when a reload is asked for before the listener or the views exist. onResume replays it later.
     */
    public boolean pendingReload = false;
    public AppCompatTextView emptyStateView;
    /**
     * One flag per file in the listener's list for mediaType, created lazily by selectItem; it
     * stays null until then.
     */
    public ArrayList<Boolean> selection;

    /**
     * Rebuilds the flags so that only position is true: for three files and position 1 the list
     * becomes [false, true, false]. A position outside the list leaves every flag false.
     */
    public void selectItem(int position) {
        if (adapter == null || listener == null) {
            return;
        }
        if (selection == null) {
            selection = new ArrayList<>();
        }
        selection.clear();
        for (int i = 0; i < listener.getFilePaths(mediaType).size(); i++) {
            selection.add(i, i == position);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the list rather than setting flags to false, so getSelection returns an empty list
     * until selectItem runs again.
     */
    public void clearSelection() {
        if (selection == null || adapter == null) {
            return;
        }
        selection.clear();
        adapter.notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected) {
        // Before selectItem has ever run, selection is null and nothing changes.
        if (selection == null || adapter == null) {
            return;
        }
        for (Boolean b : selection) {
            selection.set(selection.indexOf(b), selected);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Defers instead of failing when the listener or the views are gone, for example before
     * onAttach or after onDetach.
     */
    public void reloadItems() {
        if (listener == null) {
            pendingReload = true;
            return;
        }
        if (recyclerView == null || adapter == null) {
            pendingReload = true;
            return;
        }
        // The listener reloads its files before the adapter is told to rebind, and
        // scheduleLayoutAnimation replays the grid's layout animation on the next layout pass.
        listener.reloadFiles(mediaType);
        adapter.notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_status_saver_child, container, false);

        recyclerView = v.findViewById(R.id.status_saver_child_fragment_recyclerView);
        // Three columns, matching the span count given to GridSpacingItemDecoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter outlives view recreation while the fragment stays attached, so it and its
        // observer are built once and a new view only gets the existing adapter. Building it needs
        // the listener, so onAttach must already have run.
        if (adapter == null) {
            adapter = new StatusSaverAdapter(listener.getFilePaths(mediaType), listener.getStatusStore());
            adapter.listener = this;
            // The observer is built with this fragment, so onDetach has to unregister it.
            dataObserver = new EmptyStateObserver(this);
            adapter.registerAdapterDataObserver(dataObserver);
        }

        recyclerView.setAdapter(adapter);
        // The RecyclerView was just inflated, so recreating the view does not stack decorations on
        // one list.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelOffset(R.dimen.dp_4), true));

        SwipeRefreshLayout swipeRefresh = v.findViewById(R.id.status_saver_child_fragment_swipe_refresh);
        swipeRefresh.setDistanceToTriggerSync(
                getResources().getDimensionPixelOffset(R.dimen.dp_136)
        );

        swipeRefresh.setSlingshotDistance(getResources().getDimensionPixelOffset(R.dimen.dp_136));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this, swipeRefresh));

        emptyStateView = v.findViewById(R.id.status_saver_child_fragment_empty_state);
        emptyStateView.setVisibility(adapter.getItemCount() == 3 ? View.VISIBLE : View.GONE);

        // A mediaType other than 0, 1 or 2 leaves the label with whatever text the layout gives
        // it.
        switch (mediaType) {
            case 0:
                emptyStateView.setText(getString(R.string.no_image_status));
                break;
            case 1:
                emptyStateView.setText(getString(R.string.no_video_status));
                break;
            case 2:
                emptyStateView.setText(getString(R.string.no_saved_status));
                break;
        }

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        if (recyclerView != null) {
            // Detaching the adapter from the RecyclerView releases the view's reference to it
            // before both fields are cleared.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(dataObserver);
            dataObserver = null;
            adapter = null;
        }
        if (emptyStateView != null) {
            emptyStateView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingReload) {
            reloadItems();
            pendingReload = false;
        }
    }

    /**
     * Host contract: the context passed to onAttach must implement it, or attaching throws.
     */
    public interface StatusSaverListener {
        void onItemClicked(int position, int mediaType, AppCompatImageView ivOptions);
        void setSelectionMode(boolean enabled);
        ArrayList<String> getFilePaths(int mediaType);
        RequestManager getStatusStore();
        void reloadFiles(int mediaType);
        boolean hasItemsOfType(int mediaType);
        void onRangeChanged(int start, int end);
    }


    /**
     * A fragment recreated through this constructor gets mediaType back from its arguments.
     */
    public StatusSaverChildFragment() {
    }

    /**
     * The value is stored both in the field and in the arguments; onCreate later reads the
     * arguments and falls back to the field.
     */
    public StatusSaverChildFragment(int mediaType) {
        this.mediaType = mediaType;
        // Kept in the arguments, which the system hands back to the fragment it recreates.
        Bundle arguments = new Bundle();
        arguments.putInt("media_type", mediaType);
        setArguments(arguments);
    }

    /**
     * Returns the live list, so a caller's changes show up here; a fresh empty list is returned
     * only while none has been made.
     */
    public ArrayList<Boolean> getSelection() {
        return selection == null ? new ArrayList<>() : selection;
    }

    /**
     * Needs an attached listener; before attach or after onDetach this throws NullPointerException.
     */
    public boolean hasFiles() {
        return listener.hasItemsOfType(mediaType);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof StatusSaverListener) {
            listener = (StatusSaverListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored argument wins; the field's current value is used only when the key is absent.
        if (getArguments() != null) {
            mediaType = getArguments().getInt("media_type", mediaType);
        }
    }
}
