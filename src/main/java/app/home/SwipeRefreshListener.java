package app.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Listener for swipe-to-refresh of media lists in a {@link StatusSaverChildFragment}.
 * Reloads items if the listener doesn't already have items of the current media type.
 */
public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StatusSaverChildFragment fragment;
    public final SwipeRefreshLayout refreshLayout;

    public SwipeRefreshListener(StatusSaverChildFragment fragment, SwipeRefreshLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public final void onRefresh() {
        // Reloads only when a listener exists and it holds nothing of this media type.
        if (fragment.listener != null && !fragment.listener.hasItemsOfType(fragment.mediaType)) {
            fragment.reloadItems();
        }
        // The spinner is cleared as soon as the call returns, whether or not a reload ran.
        refreshLayout.setRefreshing(false);
    }
}
