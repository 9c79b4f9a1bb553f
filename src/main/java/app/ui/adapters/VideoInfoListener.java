/*
 * Replaces the video thumbnail with live playback when the player reports its first rendered
 * frame. It fades out the thumbnail and play button and reports the event as handled. Any other
 * info code puts both back on screen without animation and returns false.
 */
package app.ui.adapters;

import android.media.MediaPlayer;
import android.view.View;

    public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
        public final StatusPreviewAdapter.VideoPreviewHolder holder;

        public VideoInfoListener(StatusPreviewAdapter.VideoPreviewHolder videoPreviewHolder) {
            this.holder = videoPreviewHolder;
        }

        @Override
        public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                holder.imageView.setVisibility(View.GONE);
                holder.imageView.startAnimation(holder.fadeOut);
                holder.playButton.setVisibility(View.GONE);
                holder.playButton.startAnimation(holder.fadeOut);
                return true;
            }
            holder.imageView.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.VISIBLE);
            return false;
        }
}
