/*
 * Shows a grid of media files by path, each loaded as a center-cropped bitmap into an ImageHolder.
 * The layout id doubles as the view type, so onCreateViewHolder can inflate it directly. Clicks
 * and long presses on a tile go to listeners built with the callback field. The bitmap target sets
 * the overlay and selection checkbox once the image arrives.
 */
package app.ui.adapters;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.List;

import lombok.NonNull;

import app.timer.ItemViewHolder;
import util.ViewInflater;
import messenger.social.productivity.notifire.R;

public class StatusImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull public final List<String> files;
    @NonNull public final RequestManager requestManager;
    /**
     * Each holder copies this at creation, so assign it before the first holder is made.
     */
    public ImageCallback callback;

    public interface ImageCallback {

    }

    public StatusImageAdapter(@NonNull List<String> filesList, @NonNull RequestManager requestManager) {
        this.files = filesList;
        this.requestManager = requestManager;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always returns the image layout, so the ItemViewHolder branch runs only
        // for some other view type.
        return (viewType == R.layout.viewholder_status_images)
                ? new ImageHolder(
                ViewInflater.inflate(parent, viewType, parent, false), callback
        )
                : new ItemViewHolder(
                ViewInflater.inflate(parent, viewType, parent, false)
        );
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = ((ImageHolder) holder);
            String itemAtPosition = files.get(position);
            imageHolder.bind(itemAtPosition, requestManager);
        }
    }

    @Override public int getItemViewType(int position) {
        return R.layout.viewholder_status_images;
    }

    @Override public int getItemCount() {
        return files.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView imageView;
        public final View overlay;
        public final AppCompatCheckBox checkBox;
        public final FrameLayout checkboxFrame;
        public final ImageCallback callback;

        public ImageHolder(View itemView, ImageCallback imageCallback) {
            super(itemView);

            callback = imageCallback;
            imageView = itemView.findViewById(R.id.vhssaciv);
            overlay = itemView.findViewById(R.id.vhssaccv);
            checkboxFrame = itemView.findViewById(R.id.vhssa_checkbox_frame);
            checkBox = itemView.findViewById(R.id.vhssa_checkbox);
            CardView cardView = itemView.findViewById(R.id.vhssa_cardView);
            // Both listeners receive the holder itself, so they can read its adapter position when
            // the event happens.
            cardView.setOnClickListener(new MediaItemClickListener(this, imageCallback));
            cardView.setOnLongClickListener(new MediaLongClickListener(this, imageCallback));
        }

        void bind(final String path, RequestManager requestManager) {
            // bitmap request for the path, delivered to a custom target
            com.bumptech.glide.RequestBuilder<Bitmap> bitmapRequest = requestManager.asBitmap().load(path).centerCrop();
            // Each bind starts a new load into a new MediaImageTarget, so the tile's overlay and
            // checkbox are set again every time it is bound.
            bitmapRequest.into(new MediaImageTarget(this, path));
        }
    }
}
