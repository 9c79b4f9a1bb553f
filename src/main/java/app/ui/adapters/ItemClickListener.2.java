package app.ui.adapters;

import android.view.View;

    /**
     * Forwards a click on a grid item to the callback with the holder's k() value and its
     * mediaImage view.
     */
    public final class ItemClickListener implements View.OnClickListener {
        public final MediaGridAdapter.ClickableHolder holder;
        public final MediaGridAdapter.ClickCallback callback;

        public ItemClickListener(MediaGridAdapter.ClickableHolder clickableHolder, MediaGridAdapter.ClickCallback clickCallback) {
            this.holder = clickableHolder;
            this.callback = clickCallback;
        }

        @Override
        public final void onClick(View view) {
            MediaGridAdapter.ClickableHolder clickableHolder = this.holder;
            this.callback.onMediaClicked(clickableHolder.k(), clickableHolder.mediaImage);
        }
}
