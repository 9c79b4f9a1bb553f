package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Sends a media tap to the host fragment with the parent post's adapter position; both casts
 * assume those concrete types.
 */
public final class InstaDownloaderClickListener implements View.OnClickListener {

    public final DownloaderMediaAdapter.MediaViewHolder holder;

    @Override
    public final void onClick(View view) {
        InstaDownloaderAdapter.DownloaderViewHolder parentHolder = (InstaDownloaderAdapter.DownloaderViewHolder) this.holder.parentHolder;
        ((InstaDownloaderFragment) parentHolder.host).onPostClicked(parentHolder.getAdapterPosition());
    }

    public InstaDownloaderClickListener(DownloaderMediaAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }
}
