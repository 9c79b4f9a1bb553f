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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.network.InstaPostState;
import app.ui.adapters.PostListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Shows the posts fetched for the given short codes in a horizontal list and receives the
 * adapter's selection callbacks.
 */
public class InstaNewPostDialog extends e.f.b.d.h.e_2 implements PostListAdapter.SelectionListener {

    public interface InstaNewPostListener {
    }


    public AppCompatTextView saveButton;
    public AppCompatTextView subtitleText;
    public RecyclerView recyclerView;
    public PostListAdapter adapter;
    public ShimmerFrameLayout shimmerContainer;
    public FrameLayout imagesFrame;

    /**
     * Both lists are cleared and set to null in U, so nothing may read them after that.
     */
    public List<Boolean> checkedStates = new ArrayList<>();
    public List<InstaPost> posts = new ArrayList<>();

    public d.p.r<InstaPostState> postsObserver;

    @NonNull public final List<String> shortCodes;
    @NonNull public InstaNewPostListener listener;



    /**
     * The listener is cast to InstaDownloaderFragment in R and l0, so any other type throws
     * ClassCastException there.
     */
    public InstaNewPostDialog(@NonNull List<String> detectedShortCode, InstaNewPostListener listener) {
        super();
        this.shortCodes = detectedShortCode;
        this.listener = listener;
    }

    @Override
    public void J(Context context) {
        super.J(context);
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
    }

    @Override
    public void G(Bundle savedInstanceState) {
        super.G(savedInstanceState);
        //set the dialog's window animation
        Objects.requireNonNull(Objects.requireNonNull(f0).getWindow()).getAttributes().windowAnimations = messenger.social.productivity.notifire.R.style.DialogAnimation;
    }

    @Override
    public Dialog G0(Bundle savedInstanceState) {
        e.f.b.d.h.d_2 dialog = (e.f.b.d.h.d_2) super.G0(savedInstanceState);
        dialog.e = true;
        // Back and outside touches can't cancel this dialog, so closing has to come from the
        // dialog's own views.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(messenger.social.productivity.notifire.R.layout.fragment_insta_new_post);
        dialog.e().x = false;
        //consume the back key so it does not close the dialog
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Override public View R(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        View v = inflater.inflate(messenger.social.productivity.notifire.R.layout.fragment_insta_new_post, container, false);

        //the views are only set up while neither fragment flag is set
        if(!k && !y_2) {
            // When either flag is set these views stay null, which is why g0 and U check for null
            // before using them.
            shimmerContainer = v.findViewById(messenger.social.productivity.notifire.R.id.vhsnip_container);
            saveButton = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_save_btn);
            AppCompatTextView closeButton = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_close_btn);
            saveButton.setOnClickListener(new SaveSelectedPostsClickListener(this));
            closeButton.setOnClickListener(new CancelClickListener2(this));
            subtitleText = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_subtitleText);
            imagesFrame = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_images_frame_layout);
            recyclerView = v.findViewById(messenger.social.productivity.notifire.R.id.instaNewPostFragment_recyclerView);
            // Fixed size means item changes don't make the RecyclerView relayout itself.
            recyclerView.setHasFixedSize(true);



            // use a linear layout manager since the cards scroll horizontally
            final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // create the adapter and add it to the recycler view
            adapter = new PostListAdapter(posts, ((InstaDownloaderFragment) listener).host.getRequestManager(), this);
            recyclerView.setAdapter(adapter);

            // With no posts yet, the shimmer placeholder takes the list's place; once posts exist,
            // the list shows directly.
            if(posts.isEmpty()) {
                shimmerContainer.setVisibility(View.VISIBLE);//show the shimmer layout
                recyclerView.setVisibility(View.GONE);
            } else {
                shimmerContainer.setVisibility(View.GONE);
                shimmerContainer.b();
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }


    @Override
    public void b0() {
        super.b0();
        K0();
    }
    @Override
    public void g0() {
        super.g0();
        // INVISIBLE keeps the list's layout space while the shimmer shows. The list is hidden only
        // when both views exist.
        if(recyclerView != null && shimmerContainer != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }
        if(shimmerContainer != null) {
            shimmerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void l0(View view, Bundle savedInstanceState) {
        // Loading starts only while no posts are held and under the same flag check that R used to
        // build the views.
        if(posts.isEmpty() && !k && !y_2) {
            if(subtitleText != null) {
                subtitleText.setText(z(messenger.social.productivity.notifire.R.string.loading_post_please_wait));
            }
            // The observer is created and attached only on the first call. Later calls fetch again
            // without attaching another observer.
            if(postsObserver == null) {
                postsObserver = new SelectedPostsObserver(this);
                ((InstaDownloaderFragment) listener).fetchPosts(shortCodes).e(A(), postsObserver);
            } else {
                ((InstaDownloaderFragment) listener).fetchPosts(shortCodes);
            }

        }

    }

    @Override
    public void U() {
        super.U();
        // View references are dropped here, and the adapter is detached from the list before the
        // list is released.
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
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void V() {
        super.V();
        // The listener and observer outlive U's cleanup and are released only here.
        if (listener != null) listener = null;
        if (postsObserver != null) postsObserver = null;
    }
}
