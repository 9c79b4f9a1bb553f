package app.ui.adapters;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final TileAdapter.UnseenTileHolder holder;
    public final TileAdapter.BarcodeItemListener owner;

    @Override
    public final void onClick(View view) {
        // Every click reports false as the second argument, with holder.k() naming the item.
        this.owner.onItemToggled(this.holder.k(), false);
    }

    public ItemClickListener(TileAdapter.UnseenTileHolder unseenTileHolder, TileAdapter.BarcodeItemListener barcodeItemListener) {
        this.holder = unseenTileHolder;
        this.owner = barcodeItemListener;
    }
}
