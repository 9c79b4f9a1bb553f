/*
 * Records a section row's scroll state with its host each time that row's list comes to rest. Each
 * listener belongs to one section holder and passes the state to
 * InstaDownloaderFragment.saveScrollState, so the holder's listener must be that fragment or the
 * cast throws.
 */
package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public class MediaSectionScrollStateSaver extends RecyclerView.OnScrollListener {
    /**
     * The position is read from this holder at each idle event, not at construction, so a recycled
     * holder saves under the row it currently shows.
     */
    public final DownloaderAdapter.MediaSectionHolder owner;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Save the row's scroll state once scrolling has stopped
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() != null) {
            // Stores onSaveInstanceState() of the layout manager under owner.getAdapterPosition().
            ((InstaDownloaderFragment) owner.listener).saveScrollState(owner.getAdapterPosition(), recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    public MediaSectionScrollStateSaver(DownloaderAdapter.MediaSectionHolder mediaSectionHolder) {
        this.owner = mediaSectionHolder;
    }
}
