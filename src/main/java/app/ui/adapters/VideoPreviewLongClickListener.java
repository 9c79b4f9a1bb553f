package app.ui.adapters;

import android.view.View;

    /**
     * A long press on the video page or its thumbnail reports the holder's position as long-clicked. Returning
     * true consumes the press, so no click follows it.
     */
    public final class VideoPreviewLongClickListener implements View.OnLongClickListener {
        public final StatusPreviewAdapter.VideoPreviewHolder holder;
        public final StatusPreviewAdapter.PreviewCallback callback;

        public VideoPreviewLongClickListener(StatusPreviewAdapter.VideoPreviewHolder videoPreviewHolder, StatusPreviewAdapter.PreviewCallback previewCallback) {
            this.holder = videoPreviewHolder;
            this.callback = previewCallback;
        }

        @Override
        public final boolean onLongClick(View view) {
            this.callback.onItemLongClicked(this.holder.getAdapterPosition());
            return true;
        }
}
