package app.ui.adapters;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * The holder's listener must be an InstaDownloaderFragment, or the cast fails once scrolling
 * stops.
 */
public class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final DownloaderAdapter.DownloaderHeaderViewHolder owner;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // Save the row's scroll state once scrolling has stopped
        if (i == 0 && recyclerView.getLayoutManager() != null) {
            // Stores onSaveInstanceState() of the layout manager under holder.getAdapterPosition().
            DownloaderAdapter.DownloaderHeaderViewHolder mediaSectionHolder = this.owner;
            ((InstaDownloaderFragment) mediaSectionHolder.listener).saveScrollState(mediaSectionHolder.getAdapterPosition(), recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    public ScrollStateListener(DownloaderAdapter.DownloaderHeaderViewHolder mediaSectionHolder) {
        this.owner = mediaSectionHolder;
    }
}
