/*
 * Toggles a video view holder's playback on each click and reports the new state to the host,
 * which it casts to InstaPostPreviewActivity.
 */
package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

/**
 * Click listener that switches the preview holder between its two states
 * and reports the change to the hosting activity.
 */
public final class PreviewToggleClickListener implements View.OnClickListener
{
    public final PostMediaAdapter.VideoViewHolder controller;

    public final PostMediaAdapter.MediaListener host;

    @Override public final void onClick(View view) {
        PostMediaAdapter.VideoViewHolder controller = this.controller;
        PostMediaAdapter.MediaListener host = this.host;
        // playWhenReady true means playback is on or pending, so the click pauses. The host gets
        // true as the second argument after a pause and false after a resume, with false as the
        // first argument in both cases.
        if(controller.player.getPlayWhenReady()) {
            controller.pausePlayback();
            ((InstaPostPreviewActivity) host).onPreviewStateChanged(false, true);
        } else {
            controller.resumePlayback();
            ((InstaPostPreviewActivity) host).onPreviewStateChanged(false, false);
        }
    }

    public PreviewToggleClickListener(final PostMediaAdapter.VideoViewHolder controller,
                                      final PostMediaAdapter.MediaListener host) {
        this.controller = controller;
        this.host       = host;
    }
}
