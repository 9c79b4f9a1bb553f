/*
 * Binds a list of InstaPost items into RecyclerView card tiles that alternate between two column
 * margins, loading the thumbnail and owner avatar through a Glide RequestManager. Each bind casts
 * the callbacks object to InstaAllPostsFragment and reads its selectionMode and selectionStates
 * fields to decide whether a checkbox shows and whether it is ticked. Card taps and long presses
 * go to listeners that each holder attaches once, when it is created.
 */
package app.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import util.ViewInflater;
import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;
import messenger.social.productivity.notifire.utils.CircleImageView;

public class InstaPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public final RequestManager requestManager;
    @NonNull
    public final InstaPostsCallbacks callbacks;
    @NonNull
    public List<InstaPost> posts;

    /**
     * posts and requestManager fail fast with a NullPointerException, while callbacks is stored as
     * given, without a null check.
     */
    public InstaPostAdapter(@NonNull List<InstaPost> posts, @NonNull RequestManager requestManager, InstaPostsCallbacks callbacks) {
        this.posts = Objects.requireNonNull(posts, "postList is marked non-null but is null");
        this.requestManager = Objects.requireNonNull(requestManager, "requestManager is marked non-null but is null");
        this.callbacks = callbacks;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, and each holder gets the adapter's callbacks, which both
        // its click listeners and the selection check in onBindViewHolder depend on.
        return new InstaPostViewHolder(ViewInflater.inflate(parent, R.layout.viewholder_insta_all_post_layout, parent, false), callbacks);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InstaPostViewHolder) {
            final InstaPost instaPost = posts.get(position);
            final InstaPostViewHolder postHolder = (InstaPostViewHolder) holder;
            // The card's layout params must be ConstraintLayout params, or this cast throws.
            // Margins follow getAdapterPosition: an even index gets dp_12 on the left and dp_6 on
            // the right, an odd index the reverse, and both get dp_8 on top and dp_4 at the
            // bottom.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) postHolder.card.getLayoutParams();
            // even positions sit in the left column, odd ones in the right
            if (postHolder.getAdapterPosition() % 2 == 0)
                params.setMargins(postHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_12), postHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                        postHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_6), postHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4));
            else
                params.setMargins(postHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_6), postHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_8),
                        postHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_12), postHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4));
            postHolder.card.setLayoutParams(params);
            // Only the first thumbnail URL is loaded, so getThumbUrl must return a non-empty list
            // or this throws IndexOutOfBoundsException.
            requestManager.load(instaPost.getThumbUrl().get(0)).transition(DrawableTransitionOptions.withCrossFade()).into(postHolder.thumbImage);
            requestManager.load(instaPost.getOwnerProfileImageUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(postHolder.ownerImage);
            postHolder.username.setText(instaPost.getOwnerUsername());
            // The play button is hidden only when the first video URL is the literal text "null";
            // the list must hold at least one entry.
            postHolder.playButton.setVisibility(instaPost.getVideoUrl().get(0).equals("null") ? View.GONE : View.VISIBLE);

            // callbacks must be an InstaAllPostsFragment, or this cast throws ClassCastException.
            if (((InstaAllPostsFragment) postHolder.callbacks).selectionMode) {
                postHolder.checkboxFrame.setVisibility(View.VISIBLE);
                postHolder.checkBox.setVisibility(View.VISIBLE);
                // A box is ticked only when selectionStates exists, reaches this adapter position
                // and holds true there; a missing or short list clears the box instead of failing.
                // Example: with three states and position 5, the size test fails and the box is
                // unchecked.
                postHolder.checkBox.setChecked((((InstaAllPostsFragment) postHolder.callbacks).selectionStates != null && ((InstaAllPostsFragment) postHolder.callbacks).selectionStates.size() > postHolder.getAdapterPosition()) &&
                        ((InstaAllPostsFragment) postHolder.callbacks).selectionStates.get(postHolder.getAdapterPosition()));
            } else {
                postHolder.checkboxFrame.setVisibility(View.GONE);
                postHolder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    public interface InstaPostsCallbacks {

    }

    public static class InstaPostViewHolder extends RecyclerView.ViewHolder {

        public final InstaPostsCallbacks callbacks;
        public final AppCompatImageView thumbImage;
        public final View playButton;
        public final CircleImageView ownerImage;
        public final AppCompatTextView username;
        public final CardView card;
        public final AppCompatCheckBox checkBox;
        public final FrameLayout checkboxFrame;

        /**
         * Looks up all child views once, then gives the card a click listener and a long-click
         * listener, each holding this holder and callbacks, so the same listeners serve every
         * later bind.
         */
        public InstaPostViewHolder(View v, InstaPostsCallbacks callbacks) {
            super(v);
            this.callbacks = callbacks;
            card = v.findViewById(R.id.vhiapl_cardView);
            thumbImage = v.findViewById(R.id.vhiapl_imageView);
            playButton = v.findViewById(R.id.vhiapl_playBtn);
            ownerImage = v.findViewById(R.id.vhiapl_userImage);
            username = v.findViewById(R.id.vhiapl_username);
            checkboxFrame = v.findViewById(R.id.vhiapl_checkbox_frame);
            checkBox = v.findViewById(R.id.vhiapl_checkbox);
            card.setOnClickListener(new PostItemClickListener(this, callbacks));
            card.setOnLongClickListener(new PostLongPressListener(this, callbacks));
        }
    }
}
