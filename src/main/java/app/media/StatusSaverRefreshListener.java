/*
 * On swipe-to-refresh, reloads new statuses and saved media with the current filterType, refreshes
 * the three adapters, and stops the spinner a second later.
 */
package app.media;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import messenger.social.productivity.notifire.toolkitFragment.StatusSaverFragment;

public final class StatusSaverRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StatusSaverFragment fragment;
    public final SwipeRefreshLayout layout;

    @Override
    public final void onRefresh() {
        fragment.loadNewStatuses(fragment.viewModel.filterType);

        fragment.loadMedia(fragment.viewModel.filterType);

        fragment.adapter.imageAdapter.notifyDataSetChanged();
        fragment.adapter.videoAdapter.notifyDataSetChanged();
        fragment.adapter.todayAdapter.notifyDataSetChanged();

        // The spinner stops after a fixed 1000 ms delay through StopRefreshRunnable, whether or
        // not the loads have finished.
        layout.postDelayed(new StopRefreshRunnable(layout), 1000);
    }

    public StatusSaverRefreshListener(StatusSaverFragment fragment, SwipeRefreshLayout swipeRefreshLayout) {
        this.fragment = fragment;
        this.layout = swipeRefreshLayout;
    }
}
