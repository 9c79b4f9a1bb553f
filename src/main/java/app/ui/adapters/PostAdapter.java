/*
 * Feeds a horizontal RecyclerView of post cards, optionally capped by maxVisible, with one
 * trailing tile after the cards. getItemCount and getItemViewType decide where that tile sits,
 * onCreateViewHolder inflates the layout id that serves as the view type, and onBindViewHolder
 * fills each holder, loading images through Glide. Post holders send clicks and long clicks to the
 * listener they captured when created. The trailing tile takes one of three looks depending on how
 * many posts exist, and only the see-all look is clickable.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;
import java.util.Objects;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.model.InstaPost;
import messenger.social.productivity.notifire.utils.CircleImageView;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 means no limit; any other value caps the post cards and adds the trailing tile.
     */
    @NonNull
    public final Integer maxVisible;
    @NonNull
    public final RequestManager requestManager;
    /**
     * Shown only on the empty-state tile; the see-all tile uses R.string.see_all instead.
     */
    @NonNull
    public final String seeAllText;
    /**
     * The constructor does not set this. It must be assigned before onCreateViewHolder builds holders, because
     * each holder keeps the value it gets then.
     */
    public PostActionListener listener;
    /**
     * Read on each count and bind; every post needs at least one thumbnail URL, because binding
     * loads element 0.
     */
    @NonNull
    public List<InstaPost> posts;

    /**
     * Declares no methods; holders only hand it on to the copied-post click listeners.
     */
    public interface PostActionListener {
    }

    /**
     * Listeners are attached once at creation and get the holder itself, so a rebound holder keeps
     * them.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public final CardView card;
        public final AppCompatImageView thumbnail;
        public final View playButton;
        public final CircleImageView avatar;
        public final AppCompatTextView username;

        public PostViewHolder(View view, PostActionListener listener) {
            super(view);
            this.card = view.findViewById(R.id.vhiphl_cardView);
            this.thumbnail = view.findViewById(R.id.vhiphl_imageView);
            this.playButton = view.findViewById(R.id.vhiphl_playBtn);
            this.avatar = view.findViewById(R.id.vhiphl_userImage);
            this.username = view.findViewById(R.id.vhiphl_username);
            // The root view and the card both take clicks, but only the card takes long clicks.
            view.setOnClickListener(new CopiedPostClickListener(this, listener));
            this.card.setOnClickListener(new CopiedPostClickListener(this, listener));
            this.card.setOnLongClickListener(new CopiedPostLongClickListener(this, listener));
        }
    }

    /**
     * Attaches no click handler itself; onBindViewHolder sets or clears one on itemView at each
     * bind.
     */
    public static class SeeAllViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final AppCompatTextView label;
        public final AppCompatImageView icon;
        public final PostActionListener listener;

        public SeeAllViewHolder(View view, PostActionListener listener) {
            super(view);
            this.container = view.findViewById(R.id.vhsahl_view);
            this.icon = view.findViewById(R.id.vhsahl_imageView);
            this.label = view.findViewById(R.id.vhsahl_textView);
            this.listener = listener;
        }
    }

    public PostAdapter(@NonNull List<InstaPost> postList, @NonNull RequestManager requestManager, @NonNull Integer maxNumberOfItemsVisible, @NonNull String seeAllText) {
        Objects.requireNonNull(postList, "postList is marked non-null but is null");
        Objects.requireNonNull(requestManager, "requestManager is marked non-null but is null");
        Objects.requireNonNull(maxNumberOfItemsVisible, "maxNumberOfItemsVisible is marked non-null but is null");
        Objects.requireNonNull(seeAllText, "seeAllText is marked non-null but is null");
        this.posts = postList;
        this.requestManager = requestManager;
        this.maxVisible = maxNumberOfItemsVisible;
        this.seeAllText = seeAllText;
    }

    // A limit of -1 shows all posts; otherwise a trailing "see all" item is added
    @Override
    public int getItemCount() {
        // With a limit of 3, five posts give 4 items and an empty list gives 1, the lone trailing
        // tile.
        return this.maxVisible.intValue() == -1 ? this.posts.size() : Math.min(this.maxVisible.intValue(), this.posts.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a limit set, only the last position gets the see-all layout, e.g. position 3 of 4
        // items.
        return (this.maxVisible.intValue() == -1 || position != getItemCount() - 1) ? R.layout.viewholder_insta_post_horizontal_list : R.layout.viewholder_see_all_horizontal_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is a layout id returned by getItemViewType and is also the layout to inflate.
        if (viewType == R.layout.viewholder_see_all_horizontal_list) {
            return new SeeAllViewHolder(util.ViewInflater.inflate(viewGroup, viewType, viewGroup, false), this.listener);
        }
        return new PostViewHolder(util.ViewInflater.inflate(viewGroup, viewType, viewGroup, false), this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean showPlayButton = false;
        if (holder instanceof PostViewHolder) {
            PostViewHolder postViewHolder = (PostViewHolder) holder;
            // Post positions always come before the trailing tile, so position indexes posts
            // directly.
            InstaPost item = this.posts.get(position);
            // The card's parent must supply ConstraintLayout.LayoutParams, or this cast fails.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) postViewHolder.card.getLayoutParams();
            // setMargins takes left, top, right, bottom: 16 dp left for the first card and 8 dp
            // for the rest, 16 dp top and bottom, 4 dp right.
            layoutParams.setMargins(postViewHolder.getAdapterPosition() == 0 ? postViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16) : postViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_8), postViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16), postViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4), postViewHolder.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16));
            postViewHolder.card.setLayoutParams(layoutParams);
            // Only the first thumbnail URL is loaded; an empty list throws here.
            RequestBuilder<Drawable> thumbnailRequest = requestManager.load(item.getThumbUrl().get(0));
            // The cross-fade is set on the builder before into() starts the load into the view.
            thumbnailRequest.transition(DrawableTransitionOptions.withCrossFade());
            thumbnailRequest.into(postViewHolder.thumbnail);
            RequestBuilder<Drawable> avatarRequest = requestManager.load(item.getOwnerProfileImageUrl());
            avatarRequest.transition(DrawableTransitionOptions.withCrossFade());
            avatarRequest.into(postViewHolder.avatar);
            postViewHolder.username.setText(item.getOwnerUsername());
            View view = postViewHolder.playButton;
            if (item.isVideo()) {
                showPlayButton = true;
            }
            // Set on every bind because a recycled holder keeps the last post's visibility; photos
            // use GONE, so the button takes no space.
            view.setVisibility(showPlayButton ? View.VISIBLE : View.GONE);
        } else if (holder instanceof SeeAllViewHolder) {
            SeeAllViewHolder seeAllViewHolder = (SeeAllViewHolder) holder;
            int size = this.posts.size();
            // Position 0 here means no post card is shown, as with an empty list or a limit of 0,
            // so the tile shows the empty state with seeAllText.
            if (seeAllViewHolder.getAdapterPosition() == 0) {
                seeAllViewHolder.container.setVisibility(View.VISIBLE);
                seeAllViewHolder.icon.setVisibility(View.VISIBLE);
                seeAllViewHolder.icon.setImageDrawable(seeAllViewHolder.itemView.getResources().getDrawable(R.drawable.ic_empty_state, seeAllViewHolder.itemView.getContext().getTheme()));
                seeAllViewHolder.label.setVisibility(View.VISIBLE);
                seeAllViewHolder.label.setText(seeAllText);
                seeAllViewHolder.label.setTextSize(12.0f);
            } else if (seeAllViewHolder.getAdapterPosition() < size) {
                seeAllViewHolder.container.setVisibility(View.INVISIBLE);
                seeAllViewHolder.icon.setVisibility(View.VISIBLE);
                seeAllViewHolder.icon.setImageDrawable(seeAllViewHolder.itemView.getResources().getDrawable(R.drawable.ic_see_all_circle, seeAllViewHolder.itemView.getContext().getTheme()));
                seeAllViewHolder.label.setVisibility(View.VISIBLE);
                seeAllViewHolder.label.setText(seeAllViewHolder.itemView.getResources().getString(R.string.see_all));
                seeAllViewHolder.label.setTextSize(13.0f);
                seeAllViewHolder.itemView.setOnClickListener(new PostSeeAllTileClickListener(seeAllViewHolder));
                // Returns early so the listener just set is not cleared below.
                return;
            } else {
                // Posts fit within the limit, e.g. two posts with limit 3 put the tile at 2, which
                // is not below 2, so the tile collapses.
                seeAllViewHolder.container.setVisibility(View.GONE);
                seeAllViewHolder.icon.setVisibility(View.GONE);
                seeAllViewHolder.label.setVisibility(View.GONE);
            }
            // Clears a listener a recycled holder may keep from the see-all branch, so the empty
            // and collapsed tiles do nothing on tap.
            seeAllViewHolder.itemView.setOnClickListener(null);
        }
    }
}
