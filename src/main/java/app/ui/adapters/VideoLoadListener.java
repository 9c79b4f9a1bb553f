package app.ui.adapters;

    /**
     * Load listener for a video thumbnail. It never consumes either event, because both methods
     * return false.
     */
    public class VideoLoadListener implements e.c.a.q.d_2 {
        public final StatusPreviewAdapter.VideoPreviewHolder videoHolder;
        public final boolean selected;

        public VideoLoadListener(StatusPreviewAdapter.VideoPreviewHolder videoHolder, boolean selected) {
            this.videoHolder = videoHolder;
            this.selected = selected;
        }

        @Override
        public boolean b(e.c.a.m.u.r e, Object model, e.c.a.q.h.h_2 target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean a(Object resource, Object model, e.c.a.q.h.h_2 target, e.c.a.m.a dataSource, boolean isFirstResource) {
            // Only the selected video's thumbnail takes the shared transition name and reports
            // onPreviewLoaded. Any other thumbnail clears the name, so a recycled view does not
            // keep it.
            if (this.selected) {
                this.videoHolder.imageView.setTransitionName("status_saver_transition");
                this.videoHolder.callback.onPreviewLoaded();
            } else {
                this.videoHolder.imageView.setTransitionName(null);
            }
            return false;
        }
}
