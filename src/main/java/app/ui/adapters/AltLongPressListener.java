package app.ui.adapters;

import android.view.View;

public final class AltLongPressListener implements View.OnLongClickListener {
    public final PreviewAdapter.VideoPreviewHolder holder;
    public final PreviewAdapter.PreviewCallback owner;

    @Override
    public final boolean onLongClick(View view) {
        // Same as LongPressListener but for video holders. Returning true consumes the long press.
        this.owner.onItemSelected(this.holder.k());
        return true;
    }

    public AltLongPressListener(PreviewAdapter.VideoPreviewHolder videoPreviewHolder, PreviewAdapter.PreviewCallback previewCallback) {
        this.holder = videoPreviewHolder;
        this.owner = previewCallback;
    }
}
