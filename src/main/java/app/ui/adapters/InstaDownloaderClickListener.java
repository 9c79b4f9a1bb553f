package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Sends a media tap to the host fragment with the parent post's adapter position; both casts
 * assume those concrete types.
 */
public final class InstaDownloaderClickListener implements View.OnClickListener {

    public final PostAdapter.SeeAllViewHolder holder;

    @Override
    public final void onClick(View view) {
        DownloaderAdapter.DownloaderViewHolder parentHolder = (DownloaderAdapter.DownloaderViewHolder) this.holder.listener;
        ((InstaDownloaderFragment) parentHolder.listener).onPostClicked(parentHolder.getAdapterPosition());
    }

    public InstaDownloaderClickListener(PostAdapter.SeeAllViewHolder holder) {
        this.holder = holder;
    }
}
