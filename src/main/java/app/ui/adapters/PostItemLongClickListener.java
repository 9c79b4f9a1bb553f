package app.ui.adapters;

import android.view.View;

import app.home.StatusSaverChildFragment;

public final class PostItemLongClickListener implements View.OnLongClickListener {

    public final StatusSaverAdapter.StatusItemViewHolder holder;
    public final StatusSaverAdapter.SelectionListener fragment;

    public PostItemLongClickListener(StatusSaverAdapter.StatusItemViewHolder holder,
                                     StatusSaverAdapter.SelectionListener fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {

        StatusSaverAdapter.StatusItemViewHolder viewHolder = this.holder;
        StatusSaverChildFragment fragment = (StatusSaverChildFragment) this.fragment;

        // Returning false leaves the long press unconsumed, so no selection starts while
        // hasFiles() is true.
        if (fragment.hasFiles()) return false;

        final int position = viewHolder.getAdapterPosition();

        StatusSaverChildFragment.StatusSaverListener host = fragment.listener;
        if (host != null) {
            host.onRangeChanged(fragment.mediaType, position);
        }

        // The press is consumed even when no selectionHost is set.
        return true;
    }

}
