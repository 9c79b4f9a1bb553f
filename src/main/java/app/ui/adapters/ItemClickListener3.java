package app.ui.adapters;

import android.view.View;

    /**
     * Forwards a click on a strip item to the callback with the holder's position.
     */
    public final class ItemClickListener3 implements View.OnClickListener {
        public final MediaListAdapter.MediaHolder holder;
        public final MediaListAdapter.MediaActionListener callback;

        public ItemClickListener3(MediaListAdapter.MediaHolder clickableHolder, MediaListAdapter.MediaActionListener clickCallback) {
            this.holder = clickableHolder;
            this.callback = clickCallback;
        }

        @Override
        public final void onClick(View view) {
            MediaListAdapter.MediaHolder clickableHolder = this.holder;
            this.callback.onMediaClicked(clickableHolder.getAdapterPosition());
        }
}
