/*
 * Forwards a tap on the view it is attached to into startPlayback() on the video preview holder it
 * was built with.
 */
package app.ui.adapters;

import android.view.View;

public final class PlaybackClickListener implements View.OnClickListener {
	public final StatusPreviewAdapter.VideoPreviewHolder owner;

	public PlaybackClickListener(StatusPreviewAdapter.VideoPreviewHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.startPlayback();
	}
}
