/*
 * Pages through full-size previews of media files, using a zoomable photo holder for paths ending
 * in .jpg and a video holder for every other path. The item at selectedPosition carries the shared
 * transition name and reports onPreviewLoaded once its image loads. Video holders show a thumbnail
 * and a play button until playback starts in the VideoView. The playback helpers and MediaPlayer
 * listeners switch between the two and tell the callback whether to show the controls. A video
 * holder that leaves the window goes back to its thumbnail state.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import lombok.NonNull;

import util.ViewInflater;
import messenger.social.productivity.notifire.R;

public class StatusPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull public final ArrayList<String> items;
    @NonNull public final RequestManager requestManager;
    /**
     * Compared with each bound position; the int operand unboxes it, so a null value would throw
     * on the first bind.
     */
    @NonNull public final Integer selectedPosition;
    @NonNull public final PreviewCallback callback;

    public interface PreviewCallback {
        void setControlsVisible(boolean toggle, boolean show);
        void onPreviewLoaded();
        void onItemLongClicked(int position);
    }

    public StatusPreviewAdapter(@NonNull ArrayList<String> itemList,
                                RequestManager requestManager,
                                @NonNull Integer selectedItem,
                                PreviewCallback callback) {
        this.items = itemList;
        this.requestManager = requestManager;
        this.selectedPosition = selectedItem;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are layout ids from getItemViewType, so the chosen layout is inflated
        // directly.
        return (viewType == R.layout.viewholder_status_photo_preview)
                ? new PhotoPreviewHolder(ViewInflater.inflate(parent, viewType, parent, false), callback)
                : new VideoPreviewHolder(ViewInflater.inflate(parent, viewType, parent, false), callback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoPreviewHolder) {
            PhotoPreviewHolder photoPreviewHolder = (PhotoPreviewHolder) holder;
            photoPreviewHolder.bind(this.items.get(position),
                    this.requestManager, position == this.selectedPosition);
            return;
        }

        if (holder instanceof VideoPreviewHolder) {
            VideoPreviewHolder videoPreviewHolder = (VideoPreviewHolder) holder;
            videoPreviewHolder.bind(this.items.get(position),
                    this.requestManager, position == this.selectedPosition);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The suffix test is case-sensitive: "a.jpg" gets the photo layout, while "a.JPG" or
        // "a.mp4" gets the video layout.
        String path = this.items.get(position);
        return path.endsWith(".jpg")
                ? R.layout.viewholder_status_photo_preview
                : R.layout.viewholder_status_video_preview;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Resets a video that leaves the window: showThumbnail pauses it, hides the VideoView and
        // tells the callback to show the controls, so the holder starts again from its thumbnail.
        if (holder instanceof VideoPreviewHolder) {
            VideoPreviewHolder videoHolder = ((VideoPreviewHolder) holder);
            videoHolder.imageView.setVisibility(View.VISIBLE);
            videoHolder.playButton.setVisibility(View.VISIBLE);
            videoHolder.showThumbnail();
        }
    }

    @Override public int getItemCount() {
        return items.size();
    }

    public static class VideoPreviewHolder extends RecyclerView.ViewHolder {

        public final View container;
        public final AppCompatImageView imageView;
        public final View playButton;
        /**
         * One retriever per holder, reused to read the metadata of every path bound to it.
         */
        public final MediaMetadataRetriever retriever;
        public final Animation fadeIn;
        public final Animation fadeOut;
        public final PreviewCallback callback;
        public VideoView videoView;

        public VideoPreviewHolder(View itemView, PreviewCallback previewCallback) {

            super(itemView);
            retriever = new MediaMetadataRetriever();
            container = itemView;
            // A click on the item toggles between playback and thumbnail; a long press goes to
            // VideoPreviewLongClickListener.
            itemView.setOnClickListener(new VideoToggleClickListener(this, previewCallback));
            itemView.setOnLongClickListener(new VideoPreviewLongClickListener(this, previewCallback));
            callback = previewCallback;
            videoView = itemView.findViewById(R.id.vhsvp_videoView);
            videoView.setVisibility(View.GONE);
            videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
            imageView = itemView.findViewById(R.id.vhsvp_imageView);
            imageView.setOnClickListener(new PlaybackClickListener(this));
            // The thumbnail has its own click listener and so takes the touches on it; giving it
            // the same long-press handler keeps long presses working there.
            imageView.setOnLongClickListener(new VideoPreviewLongClickListener(this, previewCallback));
            playButton = itemView.findViewById(R.id.vhsvp_play_btn);
            playButton.setVisibility(View.VISIBLE);
            // Loaded once per holder and reused by every show and hide.
            fadeIn = AnimationUtils.loadAnimation(itemView.getContext().getApplicationContext(), R.anim.fade_in);
            fadeOut = AnimationUtils.loadAnimation(itemView.getContext().getApplicationContext(), android.R.anim.fade_out);
        }

        void bind(String filePath, RequestManager requestManager, boolean shouldPlay) {
            // Stores the holder on the item view, so code that holds only the view can reach it.
            container.setTag(this);
            RequestBuilder<Drawable> requestBuilder = requestManager.load(filePath);
            VideoLoadListener loadListener = new VideoLoadListener(this, shouldPlay);
            // the load listener replaces any listeners set before
            requestBuilder.listener(loadListener);
            requestBuilder.into(imageView);
            imageView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            // Sets the VideoView's source now, but playback waits for startPlayback.
            videoView.setVideoPath(filePath);
            try {
                retriever.setDataSource(filePath);
                // A missing height or width makes parseInt throw NumberFormatException, which
                // extends IllegalArgumentException and is caught below along with a bad path; the
                // VideoView then keeps its earlier layout params.
                int videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                FrameLayout.LayoutParams videoLayoutParams;
                // Compares aspect ratios by cross-multiplying instead of dividing. On a 1080x2400
                // screen, a 1000 wide, 2400 high video gives 2400*1080=2,592,000 against
                // 2400*1000=2,400,000, so it is taller than the screen and fills the height. A
                // 1920 wide, 1080 high video gives 1,166,400 against 4,608,000 and fills the
                // width. Equal ratios fill both.
                if (videoHeight * itemView.getContext().getResources().getDisplayMetrics().widthPixels > itemView.getContext().getResources().getDisplayMetrics().heightPixels * videoWidth) {
                    videoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (videoHeight * itemView.getContext().getResources().getDisplayMetrics().widthPixels < videoWidth * itemView.getContext().getResources().getDisplayMetrics().heightPixels) {
                    videoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    videoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Centered, so the unused space is split evenly on both sides.
                videoLayoutParams.gravity = Gravity.CENTER;
                videoView.setLayoutParams(videoLayoutParams);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        public void stopPlayback() {
            if (videoView == null) {
                return;
            }
            // Acts only while the video is playing, and leaves the play button's visibility as it
            // is.
            if (videoView.isPlaying()) {
                imageView.setVisibility(View.VISIBLE);
                videoView.stopPlayback();
                videoView.setVisibility(View.GONE);
            }
        }

        public boolean isPlaying() {
            return (videoView != null && videoView.isPlaying());
        }

        public void startPlayback() {
            if (videoView == null) {
                return;
            }
            if (videoView.isPlaying()) {
                return;
            }
            // Fades in only when the VideoView was hidden, so a visible view is not animated
            // again.
            if (videoView.getVisibility() != View.VISIBLE) {
                videoView.setVisibility(View.VISIBLE);
                videoView.startAnimation(fadeIn);
            }
            videoView.requestFocus();
            // Seeking to 1 ms before start makes playback begin at the start of the clip instead
            // of at a paused position.
            videoView.seekTo(1);
            videoView.start();
            // The prepared listener attaches VideoInfoListener, which hides the thumbnail and play
            // button once the first frame renders.
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            // show=false hides the controls during playback, and showThumbnail passes true to
            // bring them back.
            callback.setControlsVisible(false, false);
        }

        /**
         * Pauses rather than stops, then fades the thumbnail and play button back in and passes
         * show=true to the callback.
         */
        public void showThumbnail() {
            if (videoView == null) {
                return;
            }
            videoView.pause();
            videoView.setVisibility(View.GONE);
            videoView.startAnimation(fadeOut);
            playButton.setVisibility(View.VISIBLE);
            playButton.startAnimation(fadeIn);
            imageView.setVisibility(View.VISIBLE);
            imageView.startAnimation(fadeIn);
            callback.setControlsVisible(false, true);
        }
    }

    /**
     * Holder for one zoomable photo. A click goes to PhotoPreviewClickListener and a long press to
     * PhotoPreviewLongClickListener.
     */
    public static class PhotoPreviewHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;
        public final PreviewCallback callback;

        public PhotoPreviewHolder(View itemView, PreviewCallback previewCallback) {
            super(itemView);
            this.callback = previewCallback;
            photoView = itemView.findViewById(R.id.vhspp_imageview);
            photoView.setOnClickListener(new PhotoPreviewClickListener(previewCallback));
            photoView.setOnLongClickListener(new PhotoPreviewLongClickListener(this, previewCallback));
        }

        void bind(String filePath, RequestManager requestManager, boolean select) {
            // As in the video holder, PhotoLoadListener decides once the image is ready whether
            // this photo takes the transition name.
            RequestBuilder<Drawable> requestBuilder = requestManager.load(filePath);
            PhotoLoadListener loadListener = new PhotoLoadListener(this, select);
            // the load listener replaces any listeners set before
            requestBuilder.listener(loadListener);
            requestBuilder.into(photoView);
        }
    }
}
