package app.ui.adapters;

import android.view.View;

    /**
     * Forwards a long press on a grid item to the callback with the holder's getAdapterPosition() value. Returning
     * true consumes the press, so no click follows it.
     */
    public final class ItemLongClickListener implements View.OnLongClickListener {
        public final MediaListAdapter.MediaHolder holder;
        public final MediaListAdapter.MediaActionListener callback;

        public ItemLongClickListener(MediaListAdapter.MediaHolder clickableHolder, MediaListAdapter.MediaActionListener clickCallback) {
            this.holder = clickableHolder;
            this.callback = clickCallback;
        }

        @Override
        public final boolean onLongClick(View view) {
            MediaListAdapter.MediaHolder clickableHolder = this.holder;
            this.callback.onMediaClicked(clickableHolder.getAdapterPosition());
            return true;
        }
}
