package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a row tap as toggled on, passing the holder's current position from getAdapterPosition().
 */
public final class RowClickListener implements View.OnClickListener {
	public final BarcodeListAdapter.TileHolder holder;
	public final BarcodeListAdapter.BarcodeItemListener callback;

	public RowClickListener(BarcodeListAdapter.TileHolder holder, BarcodeListAdapter.BarcodeItemListener callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		final RecyclerView.ViewHolder holder = this.holder;
		callback.onItemToggled(holder.getAdapterPosition(), true);
	}
}
