/*
 * Keeps the scanner activity's history list in step with the stored barcodes it is observing. When
 * a single item is pending, only that row is refreshed. Otherwise the whole list is copied into
 * the adapter's backing list, unless a one-shot skip flag is set. The recycler gets its layout
 * manager and adapter the first time data appears. The status text switches between the swipe hint
 * and the empty message.
 */
package app.ui.actions;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import messenger.social.productivity.notifire.R;
import messenger.social.productivity.notifire.toolkitActivity.BarcodeScannerActivity;

/**
 * Updates the history list of [BarcodeScannerActivity] when the stored scan history changes.
 */
public final class BarcodeHistoryObserver implements Observer<Object> {
    private final BarcodeScannerActivity activity;

    public BarcodeHistoryObserver(BarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        List history = (List) o;
        // A pending position of -1 means no single row is waiting; the adapter row refreshed is
        // two past that position, and the field is reset so the next change takes the full path.
        if (activity.pendingItemPosition != -1) {
            activity.historyAdapter.notifyItemChanged(activity.pendingItemPosition + 2);
            activity.pendingItemPosition = -1;
        } else {
            if (history.size() > 0) {
                // The skip flag swallows exactly one refresh and is cleared here, so the following
                // change copies the list again.
                if (!activity.skipHistoryRefresh) {
                    activity.historyItems.clear();
                    activity.historyItems.addAll(history);
                    activity.historyAdapter.notifyDataSetChanged();
                } else {
                    activity.skipHistoryRefresh = false;
                }
                // The recycler is wired up only once, on the first non-empty history.
                if (activity.historyRecyclerView.getAdapter() == null) {
                    activity.historyRecyclerView.setLayoutManager(activity.historyLayoutManager);
                    activity.historyRecyclerView.setAdapter(activity.historyAdapter);
                    activity.historyRecyclerView.setVisibility(View.VISIBLE);
                }
                activity.historyStatusText.setText(activity.getString(R.string.swipe_to_delete));
            } else {
                // An empty history also clears the skip flag, so it cannot hold over to a later
                // non-empty update.
                activity.skipHistoryRefresh = false;
                activity.historyStatusText.setText(activity.getString(R.string.no_history_available));
            }
        }
    }
}
