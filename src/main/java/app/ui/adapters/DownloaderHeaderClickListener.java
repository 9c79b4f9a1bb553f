package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * A header click goes to the same onItemClick as a row click, with the header holder's getAdapterPosition() value.
 * The host must be an InstaDownloaderFragment.
 */
public final class DownloaderHeaderClickListener implements View.OnClickListener {

    public final DownloaderAdapter.DownloaderHeaderViewHolder holder;
    public final DownloaderAdapter.DownloaderHost fragment;

    public DownloaderHeaderClickListener(DownloaderAdapter.DownloaderHeaderViewHolder holder,
                                         DownloaderAdapter.DownloaderHost fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DownloaderAdapter.DownloaderHeaderViewHolder viewHolder = this.holder;
        DownloaderAdapter.DownloaderHost fragment = this.fragment;

        int headerIndex = viewHolder.getAdapterPosition();

        ((InstaDownloaderFragment) fragment).onItemClick(headerIndex);

    }
}
