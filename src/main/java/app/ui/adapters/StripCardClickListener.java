package app.ui.adapters;

import android.view.View;

/**
 * A plain click is passed on as onMediaCardClicked with the holder's position and its media view.
 */
public final class StripCardClickListener implements View.OnClickListener {
	public final MediaListAdapter.MediaHolder holder;
	public final MediaListAdapter.MediaActionListener callback;

	public StripCardClickListener(MediaListAdapter.MediaHolder holder, MediaListAdapter.MediaActionListener callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		callback.onMediaCardClicked(holder.getAdapterPosition(), holder.mediaImage);
	}
}
