package app.ui.adapters;

import android.view.View;

    /**
     * Forwards a long press on a grid item to the callback with the holder's k() value. Returning
     * true consumes the press, so no click follows it.
     */
    public final class ItemLongClickListener implements View.OnLongClickListener {
        public final MediaGridAdapter.ClickableHolder holder;
        public final MediaGridAdapter.ClickCallback callback;

        public ItemLongClickListener(MediaGridAdapter.ClickableHolder clickableHolder, MediaGridAdapter.ClickCallback clickCallback) {
            this.holder = clickableHolder;
            this.callback = clickCallback;
        }

        @Override
        public final boolean onLongClick(View view) {
            MediaGridAdapter.ClickableHolder clickableHolder = this.holder;
            this.callback.onMediaLongClicked(clickableHolder.k());
            return true;
        }
}
