package app.ui.adapters;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final BarcodeListAdapter.UnseenTileHolder holder;
    public final BarcodeListAdapter.BarcodeItemListener owner;

    @Override
    public final void onClick(View view) {
        // Every click reports false as the second argument, with holder.getAdapterPosition() naming the item.
        this.owner.onItemToggled(this.holder.getAdapterPosition(), false);
    }

    public ItemClickListener(BarcodeListAdapter.UnseenTileHolder unseenTileHolder, BarcodeListAdapter.BarcodeItemListener barcodeItemListener) {
        this.holder = unseenTileHolder;
        this.owner = barcodeItemListener;
    }
}
