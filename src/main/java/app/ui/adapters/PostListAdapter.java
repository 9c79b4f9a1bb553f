/*
 * Shows a list of posts as selectable cards, followed by one trailing spacer item. Each post card
 * loads its first thumbnail URL through the shared Glide RequestManager. Its checkbox is set from
 * the listener's checkedStates at the holder's adapter position. A logo appears for posts with
 * several content URLs and a play icon for videos. The same listener goes to every PostViewHolder,
 * which wires a card tap to a CheckboxClickListener, while bind reads selection back by casting
 * that listener to InstaNewPostDialog.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.dialog.InstaNewPostDialog;
import app.timer.ItemViewHolder;

import java.util.List;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.model.InstaPost;

public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull public final List<InstaPost> posts;
    @NonNull public final RequestManager requestManager;
    @NonNull public final SelectionListener listener;

    public PostListAdapter(@NonNull List<InstaPost> postList,
                            @NonNull RequestManager requestManager,
                            SelectionListener listener) {

        super();
        this.posts = postList;
        this.requestManager = requestManager;
        this.listener = listener;
    }

    /**
     * One extra slot past the posts holds the spacer, so 3 posts give a count of 4, and position 3
     * is the spacer.
     */
    @Override public int getItemCount() { return posts.size() + 1; }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, equal to posts.size(), gets the spacer layout. The layout
        // resource id doubles as the view type, so onCreateViewHolder can inflate it directly.
        if (position == this.posts.size()) { return R.layout.viewholder_dummy_12_vertical; }
        return R.layout.viewholder_new_insta_post_horizontal_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.viewholder_dummy_12_vertical) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        }
        return new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), listener);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The spacer holder is skipped, so posts.get is only reached for positions below
        // posts.size().
        if (holder instanceof PostViewHolder) {
            final PostViewHolder vH = (PostViewHolder) holder;
            final InstaPost post = this.posts.get(position);
            vH.bind(post, requestManager);
        }
    }


    public static class PostViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView thumbImage;
        public final View playIcon;
        public final AppCompatCheckBox checkBox;
        public final SelectionListener listener;
        public final AppCompatImageView logoImage;
        public final CardView cardView;

        public PostViewHolder(View v, SelectionListener listener) {
            super(v);
            this.listener = listener;
            this.thumbImage = v.findViewById(R.id.vhniphl_imageView);
            this.playIcon = v.findViewById(R.id.vhniphl_playBtn);
            this.checkBox = v.findViewById(R.id.vhniphl_child_check_box);
            this.logoImage = v.findViewById(R.id.vhniphl_child_image_logo);
            this.cardView = v.findViewById(R.id.vhniphl_cardView);
            // The card rather than the checkbox receives the tap listener, built once per holder
            // from this holder and the selection listener.
            final CheckboxClickListener checkboxClickListener
                    = new CheckboxClickListener(this, listener);
            cardView.setOnClickListener(checkboxClickListener);

        }

        public void bind(final InstaPost post, RequestManager manager) {

            // Assumes the card's parent is a ConstraintLayout; the params are edited in place and
            // then set back so the new margins take effect.
            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();

            // Margins are left, top, right, bottom: the first card gets a 16dp leading margin and
            // later cards get 4dp, so only the row start is inset; top is 16dp, right and bottom
            // are 4dp.
            params.setMargins(
                    this.getAdapterPosition() == 0
                            ? this.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16)
                            : this.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    this.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16),
                    this.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    this.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4)
            );

            this.cardView.setLayoutParams(params);
            // Requires at least one thumbnail URL; the first one is used as the cover.
            final String coverUrl = post.getThumbUrl().get(0);

            final RequestBuilder<Drawable> thumbnailRequest = manager
                    .load(coverUrl)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade());
            thumbnailRequest.into(thumbImage);

            // The listener must be an InstaNewPostDialog or the cast throws; its checked state is
            // looked up by adapter position, the same index used for posts.
            checkBox.setChecked(((InstaNewPostDialog) listener).checkedStates.get(this.getAdapterPosition()));
            // The logo shows only when the post has more than one content URL: 3 URLs show it and
            // 1 hides it.
            logoImage.setVisibility(post.getContentUrl().size() > 1 ? View.VISIBLE : View.GONE);
            playIcon.setVisibility(!post.isVideo() ? View.GONE : View.VISIBLE);

        }
    }

    /**
     * Declares no methods; bind reaches selection state by casting to InstaNewPostDialog instead.
     */
    public interface SelectionListener { }
}
