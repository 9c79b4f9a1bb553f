/*
 * A tap on a photo preview calls the callback's setControlsVisible with true and false; the tapped
 * view itself is not used.
 */
package app.ui.adapters;

import android.view.View;

public final class PhotoPreviewClickListener implements View.OnClickListener {
    public final StatusPreviewAdapter.PreviewCallback owner;

    @Override
    public final void onClick(View view) {
        this.owner.setControlsVisible(true, false);
    }

    public PhotoPreviewClickListener(StatusPreviewAdapter.PreviewCallback previewCallback) {
        this.owner = previewCallback;
    }
}
