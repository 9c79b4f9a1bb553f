/*
 * Handles the end of a video thumbnail load in the same way as the photo listener. Only the
 * selected item's thumbnail takes the shared transition name and triggers onPreviewLoaded, while
 * other thumbnails clear a name left from an earlier bind of the reused holder. Both methods
 * return false, so the library still displays the thumbnail or handles the failure itself.
 */
package app.ui.adapters;

    public class VideoLoadListener implements com.bumptech.glide.request.RequestListener {
        public final StatusPreviewAdapter.VideoPreviewHolder videoHolder;
        public final boolean selected;

        public VideoLoadListener(StatusPreviewAdapter.VideoPreviewHolder videoHolder, boolean selected) {
            this.videoHolder = videoHolder;
            this.selected = selected;
        }

        @Override
        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            if (this.selected) {
                this.videoHolder.imageView.setTransitionName("status_saver_transition");
                this.videoHolder.callback.onPreviewLoaded();
            } else {
                this.videoHolder.imageView.setTransitionName(null);
            }
            return false;
        }
}
