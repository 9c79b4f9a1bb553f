package app.ui.adapters;

import android.view.View;

public final class AltLongPressListener implements View.OnLongClickListener {
    public final StatusPreviewAdapter.VideoPreviewHolder holder;
    public final StatusPreviewAdapter.PreviewCallback owner;

    @Override
    public final boolean onLongClick(View view) {
        // Same as LongPressListener but for video holders. Returning true consumes the long press.
        this.owner.onItemSelected(this.holder.getAdapterPosition());
        return true;
    }

    public AltLongPressListener(StatusPreviewAdapter.VideoPreviewHolder videoPreviewHolder, StatusPreviewAdapter.PreviewCallback previewCallback) {
        this.holder = videoPreviewHolder;
        this.owner = previewCallback;
    }
}
