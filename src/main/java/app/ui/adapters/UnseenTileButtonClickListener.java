/*
 * Reports a click on an unseen barcode tile to the list's item listener, passing the holder's
 * current adapter position and always false as the flag.
 */
package app.ui.adapters;

import android.view.View;

public final class UnseenTileButtonClickListener implements View.OnClickListener {
    public final BarcodeListAdapter.UnseenTileHolder holder;
    public final BarcodeListAdapter.BarcodeItemListener owner;

    @Override
    public final void onClick(View view) {
        // Every click reports false as the second argument, with holder.getAdapterPosition() naming the item.
        this.owner.onItemClicked(this.holder.getAdapterPosition(), false);
    }

    /**
     * Both references are kept for the listener's lifetime, and neither is checked for null.
     */
    public UnseenTileButtonClickListener(BarcodeListAdapter.UnseenTileHolder unseenTileHolder, BarcodeListAdapter.BarcodeItemListener barcodeItemListener) {
        this.holder = unseenTileHolder;
        this.owner = barcodeItemListener;
    }
}
