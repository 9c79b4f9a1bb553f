package app.ui.adapters;

import android.view.View;

    /**
     * A long press on the video thumbnail reports the holder's getAdapterPosition() value as selected. Returning
     * true consumes the press, so no click follows it.
     */
    public final class VideoHolderLongClickListener implements View.OnLongClickListener {
        public final StatusPreviewAdapter.VideoPreviewHolder holder;
        public final StatusPreviewAdapter.PreviewCallback callback;

        public VideoHolderLongClickListener(StatusPreviewAdapter.VideoPreviewHolder videoPreviewHolder, StatusPreviewAdapter.PreviewCallback previewCallback) {
            this.holder = videoPreviewHolder;
            this.callback = previewCallback;
        }

        @Override
        public final boolean onLongClick(View view) {
            StatusPreviewAdapter.VideoPreviewHolder videoPreviewHolder = this.holder;
            this.callback.onItemSelected(videoPreviewHolder.getAdapterPosition());
            return true;
        }
}
