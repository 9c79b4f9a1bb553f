/*
 * Runnable whose run only asks the status preview activity to play its current video, so playback
 * can be restarted from a posted or delayed call.
 */
package app.ui.actions;

import messenger.social.productivity.notifire.toolkitActivity.StatusPreviewActivity;

public final class StatusPreviewRefreshTask implements Runnable {

    public final StatusPreviewActivity activity;

    public StatusPreviewRefreshTask(StatusPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playCurrentVideo();
    }
}
