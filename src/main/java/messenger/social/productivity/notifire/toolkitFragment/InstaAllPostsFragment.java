/*
 * Shows the saved posts in a two-column grid, where the user can pick posts to download or delete.
 * The attaching activity must be a PostsHost and supplies the image loader. onCreateView creates
 * the repository before onViewCreated observes it, and it fills the adapter with viewModel.posts
 * itself. The app.media listeners, the back callback and the observer each get this fragment and
 * work on its public fields. clearSelection resets that shared selection state in one place.
 */
package messenger.social.productivity.notifire.toolkitFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.media.DownloadSelectedClickListener;
import app.media.InstaPostsDoneClickListener;
import app.media.InstaBackPressedCallback;
import app.media.InstaPostsBackClickListener;
import app.media.InstaPostsObserver;
import app.media.SelectAllClickListener;
import app.media.DeleteSelectedClickListener;
import app.media.ShowPostsGridRunnable;
import app.tasks.PostRepository;
import app.timer.StoragePaths;
import app.ui.adapters.InstaPostAdapter;
import messenger.social.productivity.notifire.R;

/**
 * The saved posts screen: a grid of saved posts; a long press starts a selection to download or
 * delete, a tap opens the post preview.
 */
public class InstaAllPostsFragment extends Fragment implements InstaPostAdapter.InstaPostsCallbacks {

    /**
     * Set by an unchecked cast in onAttach and cleared in onDetach, so it is null outside the
     * attached period.
     */
    public PostsHost host;
    public boolean selectionMode;
    /**
     * One flag per post. clearSelection empties it without refilling it, so after that its size is
     * zero whatever the post count.
     */
    public ArrayList<Boolean> selectionStates = new ArrayList<>();
    public CheckBox selectAllCheckBox;
    public InstaPostAdapter adapter;
    public TextView emptyStateText;
    public RecyclerView recyclerView;
    /** Closes the screen; a long press on a post expands it into the selection bar. */
    public FloatingActionButton backButton;
    /**
     * Created disabled. clearSelection disables it again when selection ends.
     */
    public OnBackPressedCallback backPressCallback;
    /** The saved posts shown and the repository they come from. */
    public final InstaDownloaderFragment.PostData viewModel = new InstaDownloaderFragment.PostData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A context that does not implement PostsHost fails here with a ClassCastException.
        host = (PostsHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts disabled so back navigation works as normal. Because it is registered with this
        // fragment as lifecycle owner, the dispatcher drops it when the fragment is destroyed.
        backPressCallback = new InstaBackPressedCallback(this, false);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_insta_all_posts, container, false);
        // A new repository comes with each view, and it must exist before onViewCreated observes
        // getPosts().
        viewModel.repository = new PostRepository(requireContext());
        emptyStateText = root.findViewById(R.id.instaAllPostsFragment_empty);
        // The adapter holds the posts list itself, not a copy, so changing that list and notifying
        // the adapter is how the grid updates.
        adapter = new InstaPostAdapter(viewModel.posts, host.getImageLoader(), this);
        recyclerView = root.findViewById(R.id.instaAllPostsFragment_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(adapter);
        // Posted so that ShowPostsGridRunnable runs after the RecyclerView has been attached and
        // laid out.
        recyclerView.post(new ShowPostsGridRunnable(this));

        backButton = root.findViewById(R.id.instaAllPostsFragment_fab);
        backButton.setOnClickListener(new InstaPostsBackClickListener(this));
        selectAllCheckBox = root.findViewById(R.id.instaAllPostsFragment_selectAll);
        selectAllCheckBox.setOnClickListener(new SelectAllClickListener(this));
        root.findViewById(R.id.instaAllPostsFragment_download).setOnClickListener(new DownloadSelectedClickListener(this));
        root.findViewById(R.id.instaAllPostsFragment_delete).setOnClickListener(new DeleteSelectedClickListener(this));
        root.findViewById(R.id.instaAllPostsFragment_done).setOnClickListener(new InstaPostsDoneClickListener(this));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tied to the view lifecycle, so updates stop when the view is destroyed, and a fresh
        // observer comes with the next view.
        viewModel.repository.getPosts().observe(getViewLifecycleOwner(), new InstaPostsObserver(this));
    }

    /** Leaves selection mode: collapses the selection bar and unchecks every post. */
    public void clearSelection() {
        // Each view field is null-checked, so this can run before onCreateView has set them.
        if (backButton != null && backButton.isExpanded()) backButton.setExpanded(false);
        selectionMode = false;
        selectionStates.clear();
        if (selectAllCheckBox != null) selectAllCheckBox.setChecked(false);
        if (backPressCallback != null) backPressCallback.setEnabled(false);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Saves one media file into the download folders; DownloadSelectedRunnable runs it off the UI thread. */
    public void downloadMedia(String url, String fileName, boolean isVideo) {
        // Runs on the calling thread and downloads synchronously. A failed download is logged
        // inside saveMedia and not thrown here.
        InstaDownloaderFragment.saveMedia(new StoragePaths(requireActivity().getApplication()), url, fileName, isVideo);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    /**
     * Only getImageLoader is called in this class, to feed the adapter.
     */
    public interface PostsHost {
        void onCloseRequested();

        int getThemeStyle();

        RequestManager getImageLoader();
    }
}
