/*
 * Handles long presses on a photo preview and always consumes them.
 */
package app.ui.adapters;

import android.view.View;

/**
 * Reports holder.getAdapterPosition() to the owner's onItemLongClicked.
 */
public final class PhotoPreviewLongClickListener implements View.OnLongClickListener {
    public final StatusPreviewAdapter.PhotoPreviewHolder holder;
    public final StatusPreviewAdapter.PreviewCallback owner;

    @Override
    public final boolean onLongClick(View view) {
        // The position is read at press time, so it tracks moves since binding; it can be
        // NO_POSITION while a layout is pending.
        this.owner.onItemLongClicked(this.holder.getAdapterPosition());
        // Returning true marks the long press as handled, so no click fires on release.
        return true;
    }

    public PhotoPreviewLongClickListener(StatusPreviewAdapter.PhotoPreviewHolder photoPreviewHolder, StatusPreviewAdapter.PreviewCallback previewCallback) {
        this.holder = photoPreviewHolder;
        this.owner = previewCallback;
    }
}
