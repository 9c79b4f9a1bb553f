/*
 * Bottom-sheet dialog that loads posts for a list of short codes and shows them in a horizontal
 * list, with a shimmer placeholder while nothing is loaded. The sheet cannot be closed by back, by
 * an outside touch or by dragging; it closes through dismissDialog and is dismissed whenever it
 * pauses. onCreateView builds the views and an adapter over the posts list. onViewCreated asks the
 * owning InstaDownloaderFragment to fetch posts and observes the result. onDestroyView and then
 * onDetach release the references in two stages.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.network.InstaPostState;
import app.ui.adapters.PostListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public class InstaNewPostDialog extends BottomSheetDialogFragment implements PostListAdapter.SelectionListener {

    /**
     * Declares no methods; the dialog reaches the owner's features only by casting it to
     * InstaDownloaderFragment.
     */
    public interface InstaNewPostListener {
    }


    /**
     * These views are assigned only in onCreateView, and only while the fragment is neither
     * removing nor detached, so any of them may be null elsewhere.
     */
    public AppCompatTextView saveButton;
    public AppCompatTextView subtitleText;
    public RecyclerView recyclerView;
    public PostListAdapter adapter;
    public ShimmerFrameLayout shimmerContainer;
    public FrameLayout imagesFrame;

    /**
     * Both lists are cleared and set to null in onDestroyView, so nothing may read them after that.
     */
    public List<Boolean> checkedStates = new ArrayList<>();
    /**
     * onCreateView passes this list to PostListAdapter and chooses the shimmer or the list by
     * whether it is empty; onViewCreated starts a fetch only while it is empty.
     */
    public List<InstaPost> posts = new ArrayList<>();

    /**
     * Non-null after the first fetch in onViewCreated; later fetches see it set and call
     * fetchPosts without observing again.
     */
    public Observer<InstaPostState> postsObserver;

    /**
     * Passed unchanged to fetchPosts each time loading starts.
     */
    @NonNull public final List<String> shortCodes;
    /**
     * Nulled in onDetach; the casts in onCreateView and onViewCreated need it to be set.
     */
    @NonNull public InstaNewPostListener listener;



    /**
     * The listener is cast to InstaDownloaderFragment in onCreateView and onViewCreated, so any other type throws
     * ClassCastException there.
     */
    public InstaNewPostDialog(@NonNull List<String> detectedShortCode, InstaNewPostListener listener) {
        super();
        this.shortCodes = detectedShortCode;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After the base call, the window animation style is set; the nested requireNonNull calls
        // throw NullPointerException if the dialog or its window is missing.
        super.onActivityCreated(savedInstanceState);
        //set the dialog's window animation
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).getAttributes().windowAnimations = messenger.social.productivity.notifire.R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast relies on the base BottomSheetDialogFragment producing a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setDismissWithAnimation(true);
        // Cancel, outside touch and dragging are all turned off, so together with the back-key
        // handler below the user cannot tap, swipe or press back to close the sheet.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(messenger.social.productivity.notifire.R.layout.fragment_insta_new_post);
        dialog.getBehavior().setDraggable(false);
        //consume the back key so it does not close the dialog
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        View v = inflater.inflate(messenger.social.productivity.notifire.R.layout.fragment_insta_new_post, container, false);

        //the views are only set up while neither fragment flag is set
        if(!isRemoving() && !isDetached()) {
            // When either flag is set these views stay null, which is why onResume and onDestroyView check for null
            // before using them.
            shimmerContainer = v.findViewById(messenger.social.productivity.notifire.R.id.vhsnip_container);
            saveButton = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_save_btn);
            AppCompatTextView closeButton = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_close_btn);
            // Each button's listener is built with this dialog instance.
            saveButton.setOnClickListener(new SaveSelectedPostsClickListener(this));
            closeButton.setOnClickListener(new NewPostCloseClickListener(this));
            subtitleText = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_subtitleText);
            imagesFrame = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_images_frame_layout);
            recyclerView = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_recyclerView);
            // Declares that adapter changes do not change the RecyclerView's own size, so layout
            // need not re-measure it when items change.
            recyclerView.setHasFixedSize(true);



            // use a linear layout manager since the cards scroll horizontally
            final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // create the adapter and add it to the recycler view
            adapter = new PostListAdapter(posts, ((InstaDownloaderFragment) listener).listener.getImageLoader(), this);
            recyclerView.setAdapter(adapter);

            // An empty list means loading is pending: the shimmer shows and the list is removed
            // from layout. With posts already held, the shimmer is hidden and its animation
            // stopped before the list is shown.
            if(posts.isEmpty()) {
                shimmerContainer.setVisibility(View.VISIBLE);//show the shimmer layout
                recyclerView.setVisibility(View.GONE);
            } else {
                shimmerContainer.setVisibility(View.GONE);
                shimmerContainer.stopShimmer();
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Any pause dismisses the sheet, for example when another activity comes to the front.
        dismiss();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume hides the list with INVISIBLE, which keeps its layout space, and shows the
        // shimmer, whether or not posts are already loaded.
        if(recyclerView != null && shimmerContainer != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
        if(shimmerContainer != null) {
            shimmerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loading starts only while no posts are held and under the same flag check that onCreateView used to
        // build the views.
        if(posts.isEmpty() && !isRemoving() && !isDetached()) {
            if(subtitleText != null) {
                subtitleText.setText(getString(messenger.social.productivity.notifire.R.string.loading_post_please_wait));
            }
            // The first load creates the observer and registers it with the view's lifecycle
            // owner; any later load only calls fetchPosts again.
            if(postsObserver == null) {
                postsObserver = new SelectedPostsObserver(this);
                ((InstaDownloaderFragment) listener).fetchPosts(shortCodes).observe(getViewLifecycleOwner(), postsObserver);
            } else {
                ((InstaDownloaderFragment) listener).fetchPosts(shortCodes);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(shimmerContainer != null) shimmerContainer = null;
        if (saveButton != null)  saveButton = null;
        if (subtitleText != null) subtitleText = null;
        if (checkedStates != null) {
            checkedStates.clear();
            checkedStates = null;
        }
        if (posts != null) {
            posts.clear();
            posts = null;
        }
        // The adapter is detached from the RecyclerView before both references are dropped, so the
        // RecyclerView no longer points at the adapter.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener and observer outlive onDestroyView's cleanup and are released only here.
        if (listener != null) listener = null;
        if (postsObserver != null) postsObserver = null;
    }

    public void dismissDialog() {
        dismiss();
    }
}
