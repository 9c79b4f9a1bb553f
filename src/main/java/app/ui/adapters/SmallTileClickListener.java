package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

final public
class SmallTileClickListener implements View.OnClickListener {
    public final MessengerTileAdapter.SmallTileViewHolder holder;
    public final MessengerTileAdapter.HomeCallbacks fragment;

    public SmallTileClickListener(MessengerTileAdapter.SmallTileViewHolder holder,
                               MessengerTileAdapter.HomeCallbacks fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    final public void onClick(View v) {
        // Same guard as LargeTileClickListener: a tap at RecyclerView.NO_POSITION is dropped
        // instead of passing -1.
        if(holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }

        //This is the Adapter Item Position
        ((HomeFragment) fragment).onCardClicked(holder.getAdapterPosition());
    }
}
