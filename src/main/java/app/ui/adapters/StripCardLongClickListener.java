package app.ui.adapters;

import android.view.View;

    /**
     * Forwards a long press on a strip item's card to onMediaClicked with the holder's position. Returning
     * true consumes the press, so no click follows it.
     */
    public final class StripCardLongClickListener implements View.OnLongClickListener {
        public final MediaListAdapter.MediaHolder holder;
        public final MediaListAdapter.MediaActionListener callback;

        public StripCardLongClickListener(MediaListAdapter.MediaHolder clickableHolder, MediaListAdapter.MediaActionListener clickCallback) {
            this.holder = clickableHolder;
            this.callback = clickCallback;
        }

        @Override
        public final boolean onLongClick(View view) {
            this.callback.onMediaClicked(this.holder.getAdapterPosition());
            return true;
        }
}
