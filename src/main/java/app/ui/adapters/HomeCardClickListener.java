package app.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import messenger.social.productivity.notifire.uiFragment.HomeFragment;

final
public class HomeCardClickListener implements View.OnClickListener {
    public final MessengerTileAdapter.HomeTopViewHolder holder;
    public final MessengerTileAdapter.HomeCallbacks fragment;
    public HomeCardClickListener(MessengerTileAdapter.HomeTopViewHolder holder,
                                 MessengerTileAdapter.HomeCallbacks fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while k() is RecyclerView.NO_POSITION, so onCardClicked never
        // receives -1.
        if(holder.k() != RecyclerView.NO_POSITION) {
            ((HomeFragment) fragment).onCardClicked(holder.k());
        }
    }
}
