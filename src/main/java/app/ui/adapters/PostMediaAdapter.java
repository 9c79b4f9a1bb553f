/*
 * Pages through one post's media, one page per content URL, picking either a zoomable photo page
 * or a video page from the video URL at the same index. Photo pages only load an image. Each video
 * page owns an ExoPlayer, built in its constructor and prepared paused on every bind with a
 * progressive source for the video URL. Play state follows the RecyclerView lifecycle: attaching a
 * video view turns play-when-ready on and detaching turns it off. Recycling pauses the player,
 * releases it and sets it to null, so the next bind builds a fresh one.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;


import lombok.NonNull;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.model.InstaPost;

public class PostMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull public final InstaPost post;
    @NonNull public final RequestManager requestManager;
    @NonNull public final MediaListener listener;

    public PostMediaAdapter(@NonNull InstaPost instaPost,
                            @NonNull RequestManager requestManager,
                            MediaListener listener) {
        super();
        this.post = instaPost;
        this.requestManager = requestManager;
        this.listener = listener;
    }


    /**
     * The page count follows the content URLs. The video URL list is indexed with the same
     * positions, so it must be at least as long.
     */
    @Override public int getItemCount() { return post.getContentUrl().size(); }

    @Override
    public int getItemViewType(int position) {
        // A video URL that is empty or the literal text "null" marks a photo: "" gives the photo
        // layout, and any other string gives the video layout. The layout id doubles as the view
        // type.
        return (post.getVideoUrl().get(position).equals("null") ||
                post.getVideoUrl().get(position).equals(""))
                ? R.layout.viewholder_status_photo_preview
                : R.layout.viewholder_internet_video_player;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the photo layout builds a video holder, which also creates its
        // player here.
        return (viewType == R.layout.viewholder_status_photo_preview) ?
                new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), listener) :
                new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder vH = (PhotoViewHolder) holder;
            final String imageUrl = post.getContentUrl().get(position);
            (vH).bind(imageUrl, requestManager);
        }

        else if (holder instanceof VideoViewHolder) {
            final VideoViewHolder vH = (VideoViewHolder) holder;
            // The content URL is loaded as the video's thumbnail image, while the video URL is
            // what plays.
            final String imageUrl = post.getContentUrl().get(position);
            final String videoUrl = post.getVideoUrl().get(position);
            vH.bind(imageUrl, videoUrl, requestManager);
        }

    }

    /**
     * Pauses a recycled video holder, releases its player and drops it. Photo
     * holders need no cleanup.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Pausing, then releasing and clearing the field, means later pause and resume calls on
        // this holder do nothing until bind builds a new player.
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder vH = (VideoViewHolder) holder;
            vH.pausePlayback();
            final SimpleExoPlayer player = vH.player;
            if (player != null) {
                // Releases the player and everything it holds
                player.release();
                vH.player = null;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Attachment starts playback: bind prepares the player with play-when-ready off, and this
        // turns it on once the view is attached.
        if (holder instanceof VideoViewHolder) { ((VideoViewHolder) holder).resumePlayback(); }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Detaching only pauses, and the player keeps its prepared media, so reattaching without a
        // rebind resumes from where it stopped.
        if (holder instanceof VideoViewHolder) { ((VideoViewHolder) holder).pausePlayback(); }
    }


    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;

        public PhotoViewHolder(View itemView, MediaListener listener) {
            super(itemView);
            this.photoView = itemView.findViewById(R.id.vhspp_imageview);

            // Zoom runs from 1x, the fitted size, up to 5x.
            photoView.setZoomable(true);
            photoView.setMaximumScale(5.0F);
            photoView.setMinimumScale(1.0F);

            // Taps go to a listener built from the adapter's MediaListener, and long presses to
            // one built from the item view.
            final PostPreviewClickListener postPreviewClickListener =
                    new PostPreviewClickListener(listener);

            final LongPressClickListener longPressClickListener = new LongPressClickListener(itemView);
            photoView.setOnClickListener(postPreviewClickListener);
            photoView.setOnLongClickListener(longPressClickListener);
        }

        public void bind(final String imageUrl,
                         RequestManager manager) {

            final RequestBuilder<Drawable> thumbnailRequest = manager
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade());
            thumbnailRequest.into(photoView);
        }
    }

    /**
     * A video page. Each holder builds its own player, buffering, track selection and data source
     * in the constructor and reuses them on every bind; a released player is built again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final View container; // Full View of the ViewHolder
        public final AppCompatImageView thumbImage;
        public final View playOverlay;
        public final ProgressBar progressBar;
        public final PlayerView playerView;
        /**
         * Built once per holder from the view's context and reused for every media source this
         * holder creates.
         */
        public final DataSource.Factory dataSourceFactory;
        /**
         * Not final: onViewRecycled releases it and sets it to null, and bind rebuilds it when it
         * is null.
         */
        public SimpleExoPlayer player;

        public VideoViewHolder(View v, MediaListener listener) {
            super(v);
            this.container = v;
            this.thumbImage = v.findViewById(R.id.vhivp_thumbImageView);
            this.playOverlay = v.findViewById(R.id.vhivp_playBtnDecoration);
            this.progressBar = v.findViewById(R.id.vhivp_progressbar);
            this.playerView = v.findViewById(R.id.vhivp_playerView);

            // Fits the video inside the view while keeping its aspect ratio.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            // Must run after the view fields above are set, because the player's listener updates
            // progressBar, playerView, thumbImage and playOverlay.
            buildPlayer();

            // With the controller hidden, taps reach the container's click listener instead of
            // on-screen controls.
            playerView.setUseController(false);
            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);

            final Context sourceContext = v.getContext();
            // Example user agent: "<package>/1.2 (Linux;Android 11) ExoPlayerLib/2.14.2".
            final String userAgent = Util.getUserAgent(sourceContext, sourceContext.getPackageName());
            this.dataSourceFactory = new DefaultDataSourceFactory(sourceContext, userAgent);

            // Tap handling gets this holder and the adapter's listener, and long press gets the
            // item view.
            final PreviewToggleClickListener previewClickListener =
                    new PreviewToggleClickListener(this, listener);
            final LongPressClickListener longPressClickListener =
                    new LongPressClickListener(v);

            container.setOnClickListener(previewClickListener);
            container.setOnLongClickListener(longPressClickListener);
        }

        /** Builds this holder's player; a holder whose player was released gets a new one on its next bind. */
        public void buildPlayer() {
            // Each call makes a new bandwidth meter, track selector and load control, so a rebuilt
            // player shares none of them with a released one.
            Context context = container.getContext();
            DefaultBandwidthMeter bande = new DefaultBandwidthMeter.Builder(context).build();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context,
                    new AdaptiveTrackSelection.Factory());

            // Buffers at least 5000 ms of audio and video and at most 10000 ms, and starts or
            // restarts playback after 1000 ms. Memory comes in 65,536-byte segments.
            final LoadControl loadControl = new DefaultLoadControl.Builder()
                    .setAllocator(new DefaultAllocator(true, 65_536))
                    .setBufferDurationsMs(5000, 10000, 1000, 1000).build();

            this.player = new SimpleExoPlayer.Builder(context).setBandwidthMeter(bande)
                    .setLoadControl(loadControl).setTrackSelector(trackSelector).build();

            // Applies the audio attributes and updates audio focus handling
            final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
            player.setAudioAttributes(audioAttributes, true);

            final Player.EventListener playerListener = new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The spinner shows only while buffering, and the video surface only when the
                    // player is ready and set to play. For example, ready but paused hides the
                    // surface and shows the thumbnail and play overlay; ready and playing does the
                    // reverse.
                    progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ?
                            View.VISIBLE : View.GONE);
                    playerView.setVisibility(playbackState == Player.STATE_READY && playWhenReady ?
                            View.VISIBLE : View.GONE);
                    // The thumbnail and overlay read the visibility just set on playerView, so
                    // these lines must stay after it.
                    thumbImage.setVisibility(playerView.getVisibility() == View.VISIBLE ?
                            View.GONE : View.VISIBLE);
                    playOverlay.setVisibility(playerView.getVisibility() == View.VISIBLE ?
                            View.GONE : View.VISIBLE);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // On error the video surface fades out and the thumbnail and overlay fade in
                    // over 200 ms. Only alpha changes here; visibility is still set by the state
                    // handler.
                    playerView.animate().alpha(0.0F).setDuration(200);
                    playOverlay.animate().alpha(1.0F).setDuration(200);
                    thumbImage.animate().alpha(1.0F).setDuration(200);
                }
            };
            player.addListener(playerListener);
            // Links the view to this player so it renders its video; a rebuilt player is linked
            // again here.
            playerView.setPlayer(player);
        }

        public void bind(final String imageUrl,
                         final String videoUrl,
                         RequestManager manager) {

            // Stores the holder on its row view, so code holding only the view can get back to the
            // holder through getTag().
            container.setTag(this);

            final RequestBuilder<Drawable> thumbnailRequest = manager
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade());
            thumbnailRequest.into(thumbImage);

            // The progressive source reads the video as a single stream and re-checks whether to
            // keep loading every 1,048,576 bytes (1 MiB).
            final Uri contentUri = Uri.parse(videoUrl);
            final MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                    .setContinueLoadingCheckIntervalBytes(1_048_576).createMediaSource(MediaItem.fromUri(contentUri));

            // Replaces the player's media source and prepares it
            if (player == null) buildPlayer();
            // The null check above covers a holder whose player was released on recycling before
            // it is bound again.
            player.setMediaSource(mediaSource);
            player.prepare();
            // The player is prepared but paused, so buffering can begin while playback waits for
            // onViewAttachedToWindow or resumePlayback.
            player.setPlayWhenReady(false);
        }

        public void pausePlayback() {
            // Both guards make pausing a no-op on a holder whose player was released, such as one
            // already recycled.
            if (playerView == null) return;
            if (player == null) return;
            player.setPlayWhenReady(false);
        }

        public void resumePlayback() {
            if (playerView == null) return;
            if (player == null) return;
            // Same guards as pausePlayback; setting play-when-ready starts playback once enough
            // media is buffered.
            player.setPlayWhenReady(true);
        }

    }


    /**
     * Declares no methods; the adapter only passes it on to the holders' click listeners.
     */
    public interface MediaListener {}
}
