package app.ui.adapters;

import android.view.View;

/**
 * A plain click is passed on as onMediaLongClicked with the holder's position and its media view.
 */
public final class ItemClickListener2 implements View.OnClickListener {
	public final MediaListAdapter.ClickableHolder holder;
	public final MediaListAdapter.ClickCallback callback;

	public ItemClickListener2(MediaListAdapter.ClickableHolder holder, MediaListAdapter.ClickCallback callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		final MediaListAdapter.ClickableHolder holder = this.holder;
		callback.onMediaLongClicked(holder.k(), holder.mediaView);
	}
}
