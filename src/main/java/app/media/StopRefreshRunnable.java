/*
 * Hides a SwipeRefreshLayout's spinner through setRefreshing(false). StatusSaverRefreshListener
 * posts it one second after a refresh starts.
 */
package app.media;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class StopRefreshRunnable implements Runnable {
    public final SwipeRefreshLayout layout;

    @Override
    public final void run() {
        layout.setRefreshing(false);
    }

    public StopRefreshRunnable(SwipeRefreshLayout swipeRefreshLayout) {
        this.layout = swipeRefreshLayout;
    }
}
