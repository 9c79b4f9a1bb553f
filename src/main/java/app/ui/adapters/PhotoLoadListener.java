package app.ui.adapters;

    /**
     * Load listener for a photo preview. It never consumes either event, because both methods
     * return false.
     */
    public class PhotoLoadListener implements e.c.a.q.d_2 {
        public final StatusPreviewAdapter.PhotoPreviewHolder photoHolder;
        public final boolean selected;

        public PhotoLoadListener(StatusPreviewAdapter.PhotoPreviewHolder photoHolder, boolean selected) {
            this.photoHolder = photoHolder;
            this.selected = selected;
        }

        @Override
        public boolean b(e.c.a.m.u.r e, Object model, e.c.a.q.h.h_2 target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean a(Object resource, Object model, e.c.a.q.h.h_2 target, e.c.a.m.a dataSource, boolean isFirstResource) {
            // Only the selected photo takes the shared transition name and reports
            // onPreviewLoaded. Any other photo clears the name, so a recycled view does not keep
            // it.
            if (this.selected) {
                this.photoHolder.photoView.setTransitionName("status_saver_transition");
                this.photoHolder.callback.onPreviewLoaded();
            } else {
                this.photoHolder.photoView.setTransitionName(null);
            }
            return false;
        }
}
