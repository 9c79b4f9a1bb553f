package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Observes changes in the adapter data to manage visibility of the empty state view.
public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final StatusSaverChildFragment fragment;

    public EmptyStateObserver(StatusSaverChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // A null view is skipped, and only full-data changes are handled here.
        if (fragment.emptyStateView != null) {
            // The empty view is shown only when the adapter's getItemCount() returns 3.
            fragment.emptyStateView.setVisibility(fragment.adapter.getItemCount() == 3 ? View.VISIBLE : View.GONE);
        }
    }
}
