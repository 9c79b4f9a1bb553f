package app.media;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import messenger.social.productivity.notifire.toolkitFragment.StatusSaverFragment;

/**
 * Stops the swipe-refresh spinner. StatusSaverRefreshListener posts it with a delay.
 */
public final class StopRefreshRunnable implements Runnable {
    public final SwipeRefreshLayout layout;

    @Override
    public final void run() {
        SwipeRefreshLayout swipeRefreshLayout = this.layout;
        List list = StatusSaverFragment.stateKeys;
        swipeRefreshLayout.setRefreshing(false);
    }

    public StopRefreshRunnable(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
    }
}
