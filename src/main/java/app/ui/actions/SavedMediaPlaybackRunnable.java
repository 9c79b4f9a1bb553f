/*
 * Runnable that, when run, calls playCurrentVideo on the preview activity it was built with, so
 * playback can be posted or delayed as a task.
 */
package app.ui.actions;

import messenger.social.productivity.notifire.toolkitActivity.SavedMediaPreviewActivity;

/**
 * Starts playback of the current item on [SavedMediaPreviewActivity].
 */
public final class SavedMediaPlaybackRunnable implements Runnable {
    private final SavedMediaPreviewActivity activity;

    public SavedMediaPlaybackRunnable(SavedMediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playCurrentVideo();
    }
}
