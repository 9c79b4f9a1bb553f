/*
 * Attaches a new VideoInfoListener to the holder's MediaPlayer once the player is prepared, so the
 * thumbnail is hidden only after the first video frame renders.
 */
package app.ui.adapters;

import android.media.MediaPlayer;

    public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        public final StatusPreviewAdapter.VideoPreviewHolder holder;

        public VideoPreparedListener(StatusPreviewAdapter.VideoPreviewHolder videoPreviewHolder) {
            this.holder = videoPreviewHolder;
        }

        @Override
        public final void onPrepared(MediaPlayer mediaPlayer) {
            mediaPlayer.setOnInfoListener(new VideoInfoListener(holder));
        }
}
