package app.ui.adapters;

import android.view.View;

/**
 * A plain click is passed on as onMediaLongClicked with the holder's position and its media view.
 */
public final class ItemClickListener2 implements View.OnClickListener {
	public final MediaListAdapter.MediaHolder holder;
	public final MediaListAdapter.MediaActionListener callback;

	public ItemClickListener2(MediaListAdapter.MediaHolder holder, MediaListAdapter.MediaActionListener callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		final MediaListAdapter.MediaHolder holder = this.holder;
		callback.onMediaLongClicked(holder.getAdapterPosition(), holder.mediaImage);
	}
}
