package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a row tap as toggled on, passing the holder's current position from k().
 */
public final class RowClickListener implements View.OnClickListener {
	public final ToggleListAdapter.ToggleViewHolder holder;
	public final ToggleListAdapter.RowClickCallback callback;

	public RowClickListener(ToggleListAdapter.ToggleViewHolder holder, ToggleListAdapter.RowClickCallback callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		final RecyclerView.ViewHolder holder = this.holder;
		callback.onItemToggled(holder.k(), true);
	}
}
