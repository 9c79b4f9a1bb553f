package app.ui.adapters;

import android.view.View;

/**
 * Reports a row tap as a click on a seen item, passing the holder's current position from getAdapterPosition().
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
		callback.onItemClicked(holder.getAdapterPosition(), true);
	}
}
