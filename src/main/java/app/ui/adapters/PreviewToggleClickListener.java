package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitActivity.InstaPostPreviewActivity;

/**
 * Click listener that switches the preview holder between its two states
 * and reports the change to the hosting activity.
 */
public final class PreviewToggleClickListener implements View.OnClickListener
{
    public final InstaPostPreviewAdapter.PreviewController controller;

    public final InstaPostPreviewAdapter.PreviewHost host;

    @Override public final void onClick(View view) {
        InstaPostPreviewAdapter.PreviewController controller = this.controller;
        InstaPostPreviewAdapter.PreviewHost host = this.host;
        // The second argument to onPreviewStateChanged is true only when an active preview was
        // just switched off. The host must be an InstaPostPreviewActivity, or the cast throws.
        if(controller.previewState.isActive()) {
            controller.deactivate();
            ((InstaPostPreviewActivity) host).onPreviewStateChanged(false, true);
        } else {
            controller.activate();
            ((InstaPostPreviewActivity) host).onPreviewStateChanged(false, false);
        }
    }

    public PreviewToggleClickListener(final InstaPostPreviewAdapter.PreviewController controller,
                                      final InstaPostPreviewAdapter.PreviewHost host) {
        this.controller = controller;
        this.host       = host;
    }
}
