package app.ui.adapters;

import android.view.View;

    /**
     * Toggles on the current playback state. A playing video returns to its thumbnail; otherwise
     * playback starts.
     */
    public final class VideoToggleClickListener implements View.OnClickListener {
        public final StatusPreviewAdapter.VideoPreviewHolder holder;
        public final StatusPreviewAdapter.PreviewCallback callback;

        public VideoToggleClickListener(StatusPreviewAdapter.VideoPreviewHolder videoPreviewHolder, StatusPreviewAdapter.PreviewCallback previewCallback) {
            this.holder = videoPreviewHolder;
            this.callback = previewCallback;
        }

        @Override
        public final void onClick(View view) {
            if (holder.videoView.isPlaying()) {
                holder.showThumbnail();
                // Passes show=true when returning to the thumbnail and false when starting
                // playback. These are the same values the holder methods pass themselves.
                callback.setControlsVisible(false, true);
            } else {
                holder.startPlayback();
                callback.setControlsVisible(false, false);
            }
        }
}
