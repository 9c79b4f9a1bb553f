package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * The holder's listener must be an InstaDownloaderFragment, or the cast fails once scrolling
 * stops.
 */
public class ScrollStateListener extends RecyclerView.r {
    public final InstaSectionAdapter.MediaSectionHolder owner;

    @Override
    public void a(RecyclerView recyclerView, int i) {
        // Save the row's scroll state once scrolling has stopped
        if (i == 0 && recyclerView.getLayoutManager() != null) {
            // Stores G0() of the layout manager under holder.k().
            InstaSectionAdapter.MediaSectionHolder mediaSectionHolder = this.owner;
            ((InstaDownloaderFragment) mediaSectionHolder.listener).saveScrollState(mediaSectionHolder.k(), recyclerView.getLayoutManager().G0());
        }
    }

    public ScrollStateListener(InstaSectionAdapter.MediaSectionHolder mediaSectionHolder) {
        this.owner = mediaSectionHolder;
    }
}
