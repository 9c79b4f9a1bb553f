/*
 * Routes a tap on a large messenger tile to the home screen: onClick reads the holder's adapter
 * position and passes it to HomeFragment.onCardClicked. The callback must be a HomeFragment, or
 * the cast throws on the first tap that has a valid position.
 */
package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

final
public class LargeTileClickListener implements View.OnClickListener {
    public final MessengerTileAdapter.LargeTileViewHolder holder;
    public final MessengerTileAdapter.HomeCallbacks fragment;
    public LargeTileClickListener(MessengerTileAdapter.LargeTileViewHolder holder,
                                 MessengerTileAdapter.HomeCallbacks fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while getAdapterPosition() is RecyclerView.NO_POSITION, so onCardClicked never
        // receives -1.
        if(holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            ((HomeFragment) fragment).onCardClicked(holder.getAdapterPosition());
        }
    }
}
