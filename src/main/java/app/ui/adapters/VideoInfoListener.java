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
            // Returns true only when rendering starts, which fades out the thumbnail and play
            // button. Any other info event makes them visible again and returns false.
            StatusPreviewAdapter.VideoPreviewHolder videoPreviewHolder = this.holder;
            // 3 = MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
            if (what == 3) {
                videoPreviewHolder.imageView.setVisibility(View.GONE);
                videoPreviewHolder.imageView.startAnimation(videoPreviewHolder.fadeOut);
                videoPreviewHolder.playButton.setVisibility(View.GONE);
                videoPreviewHolder.playButton.startAnimation(videoPreviewHolder.fadeOut);
                return true;
            }
            videoPreviewHolder.imageView.setVisibility(View.VISIBLE);
            videoPreviewHolder.playButton.setVisibility(View.VISIBLE);
            return false;
        }
}
