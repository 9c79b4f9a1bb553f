/*
 * Handles a long press on a status item row. It casts the stored listener to
 * StatusSaverChildFragment and passes that fragment's media type and the row's adapter position to
 * the fragment's host through onRangeChanged.
 */
package app.ui.adapters;

import android.view.View;

import app.home.StatusSaverChildFragment;

public final class StatusItemLongClickListener implements View.OnLongClickListener {

    public final StatusSaverAdapter.StatusItemViewHolder holder;
    public final StatusSaverAdapter.SelectionListener fragment;

    public StatusItemLongClickListener(StatusSaverAdapter.StatusItemViewHolder holder,
                                     StatusSaverAdapter.SelectionListener fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {

        StatusSaverChildFragment fragment = (StatusSaverChildFragment) this.fragment;

        // When hasFiles() is true the press is not consumed (false is returned), and the host is
        // not called.
        if (fragment.hasFiles()) return false;

        final int position = holder.getAdapterPosition();

        StatusSaverChildFragment.StatusSaverListener host = fragment.listener;
        if (host != null) {
            host.onRangeChanged(fragment.mediaType, position);
        }

        // The press is consumed even when no host is set.
        return true;
    }

}
