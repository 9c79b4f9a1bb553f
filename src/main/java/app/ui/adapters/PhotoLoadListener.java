/*
 * Handles the end of a photo preview load. Only the selected photo takes the shared transition
 * name and tells the callback its preview is ready, while any other photo clears a name left from
 * an earlier bind of the reused holder. Both methods return false, so the library still sets the
 * image or handles the failure itself, and a failed load never calls onPreviewLoaded.
 */
package app.ui.adapters;

    public class PhotoLoadListener implements com.bumptech.glide.request.RequestListener {
        public final StatusPreviewAdapter.PhotoPreviewHolder photoHolder;
        public final boolean selected;

        public PhotoLoadListener(StatusPreviewAdapter.PhotoPreviewHolder photoHolder, boolean selected) {
            this.photoHolder = photoHolder;
            this.selected = selected;
        }

        @Override
        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            if (this.selected) {
                this.photoHolder.photoView.setTransitionName("status_saver_transition");
                this.photoHolder.callback.onPreviewLoaded();
            } else {
                this.photoHolder.photoView.setTransitionName(null);
            }
            return false;
        }
}
