/*
 * Scroll listener for the copied-posts row's horizontal list. Each time scrolling stops, it stores
 * the layout manager's saved state in InstaDownloaderFragment, keyed by the row's adapter
 * position, and DownloaderAdapter reads it back on the next bind.
 */
package app.ui.adapters;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

public class CopiedPostsScrollStateSaver extends RecyclerView.OnScrollListener {
    public final DownloaderAdapter.CopiedPostsHolder holder;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // The state is saved once per stop rather than on
        // every frame.
        if ((newState == RecyclerView.SCROLL_STATE_IDLE) && recyclerView.getLayoutManager() != null) {
            final DownloaderAdapter.DownloaderHost listener = holder.listener;
            // For this row the key is 0, the same position the restore in onBindViewHolder asks
            // for.
            final int position = holder.getAdapterPosition();

            final Parcelable scrollState = recyclerView.getLayoutManager()
                .onSaveInstanceState();
            ((InstaDownloaderFragment) listener).saveScrollState(position, scrollState);
        }
    }

    public CopiedPostsScrollStateSaver(DownloaderAdapter.CopiedPostsHolder holder) {
        this.holder = holder;
    }
}
