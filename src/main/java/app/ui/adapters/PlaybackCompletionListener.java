/*
 * When the media player reports that playback has completed, this calls showThumbnail() on the
 * video preview holder it was built with.
 */
package app.ui.adapters;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	public final StatusPreviewAdapter.VideoPreviewHolder owner;

	public PlaybackCompletionListener(StatusPreviewAdapter.VideoPreviewHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		this.owner.showThumbnail();
	}
}
