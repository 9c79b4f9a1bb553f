package app.ui.adapters;

import android.view.View;

/**
 * Reports holder.k() to the owner's onItemSelected.
 */
public final class LongPressListener implements View.OnLongClickListener {
    public final PreviewAdapter.PhotoPreviewHolder holder;
    public final PreviewAdapter.PreviewCallback owner;

    @Override
    public final boolean onLongClick(View view) {
        this.owner.onItemSelected(this.holder.k());
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public LongPressListener(PreviewAdapter.PhotoPreviewHolder photoPreviewHolder, PreviewAdapter.PreviewCallback previewCallback) {
        this.holder = photoPreviewHolder;
        this.owner = previewCallback;
    }
}
