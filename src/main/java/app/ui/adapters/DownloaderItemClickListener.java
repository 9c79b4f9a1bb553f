package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Forwards a row click to onItemClick with the value of getAdapterPosition(). The host must be an
 * InstaDownloaderFragment, or the cast throws.
 */
public final class DownloaderItemClickListener implements View.OnClickListener {

    public final DownloaderAdapter.DownloaderViewHolder holder;
    public final DownloaderAdapter.DownloaderHost fragment;

    public DownloaderItemClickListener(DownloaderAdapter.DownloaderViewHolder holder,
                                       DownloaderAdapter.DownloaderHost fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DownloaderAdapter.DownloaderViewHolder viewHolder = this.holder;
        DownloaderAdapter.DownloaderHost fragment = this.fragment;

        int lastIndex = viewHolder.getAdapterPosition();

        ((InstaDownloaderFragment) fragment).onItemClick(lastIndex);

    }
}
