package app.ui.adapters;

import android.view.View;

    /**
     * Forwards a click on a strip item to the callback with the holder's position.
     */
    public final class StripItemClickListener implements View.OnClickListener {
        public final MediaListAdapter.MediaHolder holder;
        public final MediaListAdapter.MediaActionListener callback;

        public StripItemClickListener(MediaListAdapter.MediaHolder clickableHolder, MediaListAdapter.MediaActionListener clickCallback) {
            this.holder = clickableHolder;
            this.callback = clickCallback;
        }

        @Override
        public final void onClick(View view) {
            this.callback.onMediaClicked(this.holder.getAdapterPosition());
        }
}
