package app.ui.adapters;

import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Stores the copied-posts row's scroll position in the fragment whenever scrolling stops, so a
 * later bind can restore it.
 */
public class ScrollStateListener2 extends RecyclerView.OnScrollListener {
    public final DownloaderAdapter.DownloaderViewHolder holder;

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so the state is saved once per stop rather than on
        // every frame.
        if ((newState == 0) && recyclerView.getLayoutManager() != null) {
            final DownloaderAdapter.DownloaderHost listener = holder.listener;
            final int position = holder.getAdapterPosition();

            final Parcelable scrollState = recyclerView.getLayoutManager()
                .onSaveInstanceState();
            ((InstaDownloaderFragment) listener).saveScrollState(position, scrollState);
        }
    }

    public ScrollStateListener2(DownloaderAdapter.DownloaderViewHolder holder) {
        this.holder = holder;
    }
}
