/*
 * Passes a click on the see-all tile to the holder's listener, which is read at click time.
 */
package app.ui.adapters;

import android.view.View;

    public final class SeeAllTileClickListener implements View.OnClickListener {
        public final MediaListAdapter.SeeAllHolder holder;

        public SeeAllTileClickListener(MediaListAdapter.SeeAllHolder seeAllHolder) {
            this.holder = seeAllHolder;
        }

        @Override
        public final void onClick(View view) {
            this.holder.listener.onSeeAllClicked();
        }
}
