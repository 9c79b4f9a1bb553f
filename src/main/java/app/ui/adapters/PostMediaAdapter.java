package app.ui.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.AudioBecomingNoisyManager;
import com.google.android.exoplayer2.AudioFocusManager;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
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
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import lombok.NonNull;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.model.InstaPost;

/**
 * Pages through the media of one post. Each position is a photo or a video, decided by the video
 * URL at the same index as the content URL.
 */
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
     * The count comes from the content URL list, so the video URL list must have at least as many
     * entries or getItemViewType goes out of range.
     */
    @Override public int getItemCount() { return post.getContentUrl().size(); }

    @Override
    public int getItemViewType(int position) {
        // A video URL of the text "null" or an empty string marks a photo. The layout id doubles
        // as the view type, so onCreateViewHolder can inflate it directly.
        return (post.getVideoUrl().get(position).equals("null") ||
                post.getVideoUrl().get(position).equals(""))
                ? R.layout.viewholder_status_photo_preview
                : R.layout.viewholder_internet_video_player;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the photo layout gets a video holder.
        return (viewType == R.layout.viewholder_status_photo_preview) ?
                new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), listener) :
                new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {
            final PhotoViewHolder vH = (PhotoViewHolder) holder;
            final String imageUrl = post.getContentUrl().get(position);
            final RequestManager manager = this.requestManager;
            (vH).bind(imageUrl, manager);
        }

        else if (holder instanceof VideoViewHolder) {
            final VideoViewHolder vH = (VideoViewHolder) holder;
            final String imageUrl = post.getContentUrl().get(position);
            final String videoUrl = post.getVideoUrl().get(position);
            final RequestManager manager = this.requestManager;
            vH.bind(imageUrl, videoUrl, manager);
        }

    }

    /**
     * Pauses a recycled video holder, tears down its player step by step and drops it. Photo
     * holders need no cleanup.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof VideoViewHolder) {
            final VideoViewHolder vH = (VideoViewHolder) holder;
            vH.pausePlayback();
            final SimpleExoPlayer player = vH.player;
            if (player != null) {
                // Releases the player and everything it holds
                player.Q();
                final AudioBecomingNoisyManager noisyManager = player.n;
                // Unregisters the noisy-audio receiver only while it is registered, then clears
                // the flag so it is never unregistered twice.
                if (noisyManager.c) {
                    noisyManager.a.unregisterReceiver(noisyManager.b);
                    noisyManager.c = false;
                }
                player.o_2.a(true);
                player.p.a = false;
                final ExoPlayerImpl playerImpl = player.c;
                // The log line holds the player's identity hash in hex, the library version
                // string, Util.e_4 and the registered module string.
                final StringBuilder builder = new StringBuilder().append("Release ")
                        .append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [")
                        .append("ExoPlayerLib/2.11.2").append("] [").append(Util.e_4).append("] [");
                final HashSet<String> registeredModules = ExoPlayerLibraryInfo.a;
                String modulesString;
                // The module string is read under the ExoPlayerLibraryInfo class lock.
                synchronized (ExoPlayerLibraryInfo.class) {
                    modulesString = ExoPlayerLibraryInfo.b;
                }
                Log.i("ExoPlayerImpl", builder.append(modulesString).append("]").toString());
                final ExoPlayerImplInternal internalPlayer = playerImpl.f;
                // Holds the internal player's monitor because wait() requires it. Message 7 is
                // sent only if w is unset and the playback thread is alive, then the loop waits
                // until w is set.
                synchronized (internalPlayer) {
                    if (!internalPlayer.w && internalPlayer.h.isAlive()) {
                        internalPlayer.g.c(7);
                        boolean wasInterrupted = false;
                        // The loop re-checks w after every wakeup. An interrupt does not stop the
                        // wait, but it is recorded and restored afterwards so the caller still
                        // sees it.
                        while (!internalPlayer.w) {
                            try {
                                internalPlayer.wait();
                            } catch (InterruptedException e) {
                                wasInterrupted = true;
                            }
                        }
                        if (wasInterrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                // Clears pending callbacks only after the internal thread has finished, so nothing
                // queued runs against the released player.
                playerImpl.e_4.removeCallbacksAndMessages(null);
                playerImpl.t = playerImpl.b(false, false, false, 1);
                player.J();
                final Surface surface = player.q;
                if (surface != null) {
                    // The surface itself is released only when player.r is set. Otherwise only the
                    // reference is dropped.
                    if (player.r) {
                        surface.release();
                    }
                    player.q = null;
                }
                final MediaSource mediaSource = player.z_2;
                // Detaches the current media source from the analytics collector and clears it.
                if (mediaSource != null) {
                    mediaSource.f(player.m);
                    player.z_2 = null;
                }
                if (player.E) {
                    // Throws a NullPointerException
                    throw null;
                }
                player.l.b(player.m);
                player.A = Collections.emptyList();
                player.F = true;
                // With the reference cleared, pausePlayback and resumePlayback return early for
                // this holder.
                vH.player = null;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Playback follows window attachment: it resumes on attach and pauses on detach.
        if (holder instanceof VideoViewHolder) { ((VideoViewHolder) holder).resumePlayback(); }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof VideoViewHolder) { ((VideoViewHolder) holder).pausePlayback(); }
    }


    /**
     * A zoomable photo page. Taps go to the media listener and long presses go to a delegate built
     * on the item view.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;

        public PhotoViewHolder(View itemView, MediaListener listener) {
            super(itemView);
            this.photoView = itemView.findViewById(R.id.vhspp_imageview);

            final PhotoView thumbView = this.photoView;
            // Zoom is limited to between 1x and 5x.
            thumbView.setZoomable(true);
            thumbView.setMaximumScale(5.0F);
            thumbView.setMinimumScale(1.0F);

            final PostPreviewClickListener postPreviewClickListener =
                    new PostPreviewClickListener(listener);

            final LongClickDelegate longClickDelegate = new LongClickDelegate(itemView);
            thumbView.setOnClickListener(postPreviewClickListener);
            thumbView.setOnLongClickListener(longClickDelegate);
        }

        public void bind(final String imageUrl,
                         RequestManager manager) {

            final RequestBuilder<Drawable> thumbnailRequest = manager
                    .load(imageUrl)
                    .g()
                    .transition(DrawableTransitionOptions.withCrossFade());
            // Glide clears any earlier request on the same view, so a rebound holder never shows
            // the previous image.
            thumbnailRequest.into(photoView);
        }
    }

    /**
     * A video page. Each holder builds its own player, buffering, track selection and data source
     * in the constructor and reuses them on every bind.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public final View container; // Full View of the ViewHolder
        public final AppCompatImageView thumbImage;
        public final View playOverlay;
        public final ProgressBar progressBar;
        public final PlayerView playerView;
        public final DataSource.Factory dataSourceFactory;
        public SimpleExoPlayer player;

        public VideoViewHolder(View v, MediaListener listener) {
            super(v);
            this.container = v;
            this.thumbImage = v.findViewById(R.id.vhivp_thumbImageView);
            this.playOverlay = v.findViewById(R.id.vhivp_playBtnDecoration);
            this.progressBar = v.findViewById(R.id.vhivp_progressbar);
            this.playerView = v.findViewById(R.id.vhivp_playerView);

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            Context context = v.getContext();
            final DefaultBandwidthMeter.Builder meterBuilder = new DefaultBandwidthMeter.Builder(context);
            DefaultBandwidthMeter bande = new DefaultBandwidthMeter(meterBuilder.a, meterBuilder.b,
                    meterBuilder.c, meterBuilder.d, meterBuilder.e_4);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(v.getContext(),
                    new AdaptiveTrackSelection.Factory());

            // Buffer duration checks of the load control
            e.f.b.b.j1.g_2.g(true);
            // Each call checks that the first value is not below the second, naming the two
            // settings in the message. The values match the ones passed to DefaultLoadControl
            // below.
            DefaultLoadControl.a(1000, 0, "bufferForPlaybackMs", "0");
            DefaultLoadControl.a(1000, 0, "bufferForPlaybackAfterRebufferMs", "0");
            DefaultLoadControl.a(5000, 1000, "minBufferMs", "bufferForPlaybackMs");
            DefaultLoadControl.a(5000, 1000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
            DefaultLoadControl.a(10000, 5000, "maxBufferMs", "minBufferMs");
            e.f.b.b.j1.g_2.g(true);
            // Buffers at least 5000 ms of audio and video and at most 10000 ms, and starts or
            // restarts playback after 1000 ms. Memory comes in 65,536-byte segments. If these
            // numbers change, keep the checks above in step.
            final LoadControl loadControl = new DefaultLoadControl(
                    new DefaultAllocator(true, 65_536),
                    5000, 5000, 10000, 1000, 1000,
                    -1, true, 0, false
            );

            final SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(v.getContext());
            // Each assignment is guarded by a check that the builder has not been built yet.
            // Setting i before constructing marks the builder as used.
            e.f.b.b.j1.g_2.g(!playerBuilder.i);
            playerBuilder.f = bande;
            e.f.b.b.j1.g_2.g(!playerBuilder.i);
            playerBuilder.e_4 = loadControl;
            e.f.b.b.j1.g_2.g(!playerBuilder.i);
            playerBuilder.d = trackSelector;
            e.f.b.b.j1.g_2.g(!playerBuilder.i);
            playerBuilder.i = true;
            this.player = new SimpleExoPlayer(playerBuilder.a, playerBuilder.b, playerBuilder.d,
                    playerBuilder.e_4, playerBuilder.f, playerBuilder.g, playerBuilder.c, playerBuilder.h);

            // Applies the audio attributes and updates audio focus handling
            final AudioAttributes audioAttributes = new AudioAttributes(3, 0, 1, 1, null);
            player.Q();
            // Skipped once player.F is set, which onViewRecycled sets during teardown.
            if (!player.F) {
                int playerCommand = 1;
                // Renderers and audio listeners are notified only when the attributes differ from
                // the current ones, and only renderers whose t() is 1 receive the message.
                if (!Util.a(player.x, audioAttributes)) {
                    player.x = audioAttributes;
                    for (Renderer renderer : player.b) {
                        if (renderer.t() == 1) {
                            final PlayerMessage message = player.c.a(renderer);
                            message.e(3);
                            e.f.b.b.j1.g_2.g(!message.h);
                            message.e_4 = audioAttributes;
                            message.c();
                        }
                    }
                    for (AudioListener audioListener : player.g) {
                        audioListener.e(audioAttributes);
                    }
                }
                final AudioFocusManager audioFocusManager = player.o_2;
                final boolean playWhenReady = player.l();
                final int playbackState = player.n();
                // The labelled block lets a changed focus request end early with the command from
                // b(). Otherwise, state 1 keeps command 1 while playWhenReady is set and gives -1
                // when it is not. Other states use b() when playing and -1 when not.
                commandBlock: {
                    if (!Util.a(audioFocusManager.d, audioAttributes)) {
                        audioFocusManager.d = audioAttributes;
                        int focusGain;
                        switch (audioAttributes.c) {
                            case 0:
                                Log.w("AudioFocusManager",
                                        "Specify a proper usage in the audio attributes for audio focus handling. Using AUDIOFOCUS_GAIN by default.");
                                focusGain = 1;
                                break;
                            case 1:
                            case 14:
                                focusGain = 1;
                                break;
                            case 2:
                            case 4:
                                focusGain = 2;
                                break;
                            default:
                                Log.w("AudioFocusManager",
                                        new StringBuilder("Unidentified audio usage: ").append(audioAttributes.c).toString());
                                // falls through
                            case 3:
                                focusGain = 0;
                                break;
                            case 11:
                                if (audioAttributes.a == 1) {
                                    focusGain = 2;
                                    break;
                                }
                                // falls through
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 13:
                                focusGain = 3;
                                break;
                            case 16:
                                if (Util.a_4 >= 19) {
                                    focusGain = 4;
                                    break;
                                }
                                focusGain = 2;
                                break;
                        }
                        audioFocusManager.f = focusGain;
                        // Any usage that maps to a focus gain other than 1 or 0 fails this check.
                        e.f.b.b.j1.g_2.d(focusGain == 1 || focusGain == 0,
                                "Automatic handling of audio focus is only available for USAGE_MEDIA and USAGE_GAME.");
                        if (playWhenReady && (playbackState == 2 || playbackState == 3)) {
                            playerCommand = audioFocusManager.b();
                            break commandBlock;
                        }
                    }
                    if (playbackState == 1) {
                        if (!playWhenReady) {
                            playerCommand = -1;
                        }
                    } else if (playWhenReady) {
                        playerCommand = audioFocusManager.b();
                    } else {
                        playerCommand = -1;
                    }
                }
                player.P(player.l(), playerCommand);
            }

            // The player view shows only while ready and set to play. The thumbnail and play
            // overlay show whenever it is hidden, and the spinner shows only while buffering.
            final Player.EventListener playerListener = new Player.EventListener() {
                @Override
                public void j(boolean playWhenReady, int playbackState) {
                    progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ?
                            View.VISIBLE : View.GONE);
                    playerView.setVisibility(playbackState == Player.STATE_READY && playWhenReady ?
                            View.VISIBLE : View.GONE);
                    thumbImage.setVisibility(playerView.getVisibility() == View.VISIBLE ?
                            View.GONE : View.VISIBLE);
                    playOverlay.setVisibility(playerView.getVisibility() == View.VISIBLE ?
                            View.GONE : View.VISIBLE);
                }

                @Override
                public void o(ExoPlaybackException error) {
                    // On error, fades the video out and the thumbnail and overlay in over 200 ms.
                    // Only alpha changes here, not visibility.
                    playerView.animate().alpha(0.0F).setDuration(200);
                    playOverlay.animate().alpha(1.0F).setDuration(200);
                    thumbImage.animate().alpha(1.0F).setDuration(200);
                }
            };

            player.Q();
            // addIfAbsent keeps the same listener holder from being registered twice.
            player.c.h.addIfAbsent(new BasePlayer.ListenerHolder(playerListener));
            playerView.setPlayer(player);

            // With no controller, taps reach the container's click listener instead.
            playerView.setUseController(false);
            playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS);

            final Context sourceContext = v.getContext();
            final Context versionContext = v.getContext();
            final String packageName = v.getContext().getPackageName();
            // "?" is kept when package info cannot be found. Example user agent: "<package>/1.2
            // (Linux;Android 11) ExoPlayerLib/2.11.2".
            String versionName = "?";
            try {
                versionName = versionContext.getPackageManager()
                        .getPackageInfo(versionContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
                // keeps "?" as the version name
            }
            final String userAgent = new StringBuilder().append(packageName).append("/").append(versionName)
                    .append(" (Linux;Android ").append(Build.VERSION.RELEASE).append(") ")
                    .append("ExoPlayerLib/2.11.2").toString();
            this.dataSourceFactory = new DefaultDataSourceFactory(sourceContext, userAgent);

            final PreviewToggleClickListener previewClickListener =
                    new PreviewToggleClickListener(this, listener);
            final LongPressClickListener longPressClickListener =
                    new LongPressClickListener(v);

            container.setOnClickListener(previewClickListener);
            container.setOnLongClickListener(longPressClickListener);
        }

        public void bind(final String imageUrl,
                         final String videoUrl,
                         RequestManager manager) {

            container.setTag(this);

            final RequestBuilder<Drawable> thumbnailRequest = manager
                    .load(imageUrl)
                    .g()
                    .transition(DrawableTransitionOptions.withCrossFade());
            thumbnailRequest.into(thumbImage);

            final Uri contentUri = Uri.parse(videoUrl);
            // Progressive source with a continue-loading check every 1,048,576 bytes (1 MiB).
            final BaseMediaSource mediaSource = new ProgressiveMediaSource(
                    contentUri, dataSourceFactory, new DefaultExtractorsFactory(),
                    DrmSessionManager.a, new DefaultLoadErrorHandlingPolicy(), null,
                    1_048_576, null);

            // Replaces the player's media source and prepares it
            final SimpleExoPlayer exoPlayer = player;
            exoPlayer.Q();
            // The old source is released, and its periods reported released, before the new one is
            // attached, so rebinding never leaves two sources on one player.
            final MediaSource previousSource = exoPlayer.z_2;
            if (previousSource != null) {
                previousSource.f(exoPlayer.m);
                final AnalyticsCollector analyticsCollector = exoPlayer.m;
                // Loops over a snapshot so changes to the list made while reporting do not disturb
                // the loop.
                for (AnalyticsCollector.MediaPeriodInfo periodInfo : new ArrayList<>(analyticsCollector.d.a)) {
                    analyticsCollector.J(periodInfo.c, periodInfo.a);
                }
            }
            exoPlayer.z_2 = mediaSource;
            mediaSource.g(exoPlayer.d, exoPlayer.m);
            final AudioFocusManager audioFocusManager = exoPlayer.o_2;
            final boolean playWhenReady = exoPlayer.l();
            final int playerCommand = playWhenReady ? audioFocusManager.b() : -1;
            exoPlayer.P(exoPlayer.l(), playerCommand);
            final ExoPlayerImpl playerImpl = exoPlayer.c;
            // Resets the playback info and posts the new source to the internal player thread.
            final PlaybackInfo playbackInfo = playerImpl.b(true, true, true, 2);
            playerImpl.p = true;
            playerImpl.o++;
            playerImpl.f.g.a.obtainMessage(0, 1, 1, mediaSource).sendToTarget();
            playerImpl.O(playbackInfo, false, 4, 1, false);
            // Bind always leaves the player paused. onViewAttachedToWindow, which RecyclerView
            // calls after binding, resumes it.
            player.e(false);
        }

        public void pausePlayback() {
            // Both guards turn this into a no-op after onViewRecycled has released the player.
            if (playerView == null) return;
            if (player == null) return;
            player.e(false);
        }

        public void resumePlayback() {
            // Same guards as pausePlayback, so this does nothing once the player is gone.
            if (playerView == null) return;
            if (player == null) return;
            player.e(true);
        }

    }


    public interface MediaListener {}
}
