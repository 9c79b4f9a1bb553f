/*
 * Shows up to seven media thumbnails in a horizontal list, followed by one trailing tile that
 * either opens the full list, shows an empty state, or is hidden. Glide's RequestManager loads
 * each url into its card, and a play button appears on any url not ending in .jpg. Holders take
 * the listener at creation, so listener must be set before the adapter creates any holder. Taps on
 * rows, cards and the see-all tile go to separate click listener classes built around each holder.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.List;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;

public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    public final List<String>    mediaList;
    @NonNull
    public final RequestManager  requestManager;
    @NonNull
    public final String          seeAllText;
    /**
     * Public and mutable, unlike the other fields; each holder keeps the value this field had when
     * that holder was created.
     */
    public       MediaActionListener listener;


    public MediaListAdapter(@NonNull List<String> mediaList, @NonNull RequestManager requestManager, @NonNull String seeAllText) {
        this.mediaList = mediaList;
        this.requestManager = requestManager;
        this.seeAllText = seeAllText;
    }

    @Override
    public int getItemCount() {
        // One slot more than the media shown: 10 urls give 8 items with the tile at 7, 3 urls give
        // 4 items with the tile at 3, and an empty list gives just the tile at 0.
        return Math.min(7, mediaList.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the see-all tile, so mediaList.get during binding is reached
        // only for positions below min(7, size).
        return (position == getItemCount() - 1) ? R.layout.viewholder_see_all_horizontal_list : R.layout.viewholder_image_horizontal_list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == R.layout.viewholder_see_all_horizontal_list)
            return new SeeAllHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), listener);
        else
            return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MediaHolder) {
            MediaHolder h = (MediaHolder) holder;
            String url = mediaList.get(position);
            // The cast requires the card's parent to be a ConstraintLayout; margins are 16 dp at
            // the start for the first item and 4 dp for later ones, 16 dp at top and bottom, and 4
            // dp at the end, all converted to pixels.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) h.mediaCard.getLayoutParams();

            params.setMargins(
                    (h.getAdapterPosition() == 0) ? h.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16) :
                            h.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    h.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16),
                    h.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_4),
                    h.itemView.getResources().getDimensionPixelOffset(R.dimen.dp_16)
            );

            h.mediaCard.setLayoutParams(params);


            requestManager.load(url).into(h.mediaImage);
            // Any url not ending in .jpg, including other image extensions, gets the play button.
            h.playButton.setVisibility((url.endsWith(".jpg")) ? View.GONE : View.VISIBLE);

        } else if (holder instanceof SeeAllHolder) {
            SeeAllHolder h = (SeeAllHolder) holder;
            int size = mediaList.size();


            // Position 0 is the tile only when mediaList is empty, so this branch shows the
            // empty-state icon and seeAllText at 12sp with no click action.
            if (h.getAdapterPosition() == 0) {
                h.seeAllContainer.setVisibility(View.VISIBLE);
                h.seeAllIcon.setVisibility(View.VISIBLE);
                h.seeAllIcon.setImageDrawable(h.itemView.getResources().getDrawable(R.drawable.ic_empty_state, h.itemView.getContext().getTheme()));
                h.seeAllLabel.setVisibility(View.VISIBLE);
                h.seeAllLabel.setText(seeAllText);
                h.seeAllLabel.setTextSize(12);
            } else if (h.getAdapterPosition() < size) {
                h.seeAllContainer.setVisibility(View.INVISIBLE);
                h.seeAllIcon.setVisibility(View.VISIBLE);
                h.seeAllIcon.setImageDrawable(h.itemView.getResources().getDrawable(R.drawable.ic_see_all_circle, h.itemView.getContext().getTheme()));
                h.seeAllLabel.setVisibility(View.VISIBLE);
                h.seeAllLabel.setText(h.itemView.getResources().getString(R.string.see_all));
                h.seeAllLabel.setTextSize(13);
                h.itemView.setOnClickListener(new SeeAllTileClickListener(h));
                // Returning here keeps the click listener just set, while the other two branches
                // fall through and clear it.
                return;
            } else {
                // With one to seven urls every item is already shown, so the tile is hidden.
                h.seeAllContainer.setVisibility(View.GONE);
                h.seeAllIcon.setVisibility(View.GONE);
                h.seeAllLabel.setVisibility(View.GONE);
            }
            h.itemView.setOnClickListener(null);
        }
    }

    public static class SeeAllHolder extends RecyclerView.ViewHolder {

        public final View             seeAllContainer;
        public final AppCompatImageView seeAllIcon;
        public final AppCompatTextView  seeAllLabel;
        public final MediaActionListener listener;

        public SeeAllHolder(View view, MediaActionListener listener) {
            super(view);
            seeAllContainer = view.findViewById(R.id.vhsahl_view);
            seeAllIcon = view.findViewById(R.id.vhsahl_imageView);
            seeAllLabel = view.findViewById(R.id.vhsahl_textView);
            this.listener = listener;
        }
    }

    public static class MediaHolder extends RecyclerView.ViewHolder {

        public final CardView mediaCard;
        public final AppCompatImageView mediaImage;
        public final View       playButton;

        /**
         * Row tap, card tap and card long press each get their own listener, built from this
         * holder and the listener given at creation.
         */
        public MediaHolder(View view, MediaActionListener listener) {
            super(view);
            mediaCard = view.findViewById(R.id.vhihl_cardView);
            mediaImage = view.findViewById(R.id.vhihl_imageView);
            playButton = view.findViewById(R.id.vhihl_playBtn);

            itemView.setOnClickListener(new StripItemClickListener(this, listener));
            mediaCard.setOnClickListener(new StripCardClickListener(this, listener));
            mediaCard.setOnLongClickListener(new StripCardLongClickListener(this, listener));
        }
    }

    /**
     * onMediaCardClicked passes the card's image view along with the position.
     */
    public interface MediaActionListener {
        void onMediaClicked(int position);

        void onSeeAllClicked();

        void onMediaCardClicked(int position, AppCompatImageView mediaImage);
    }
}
