package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Forwards a see-all click to onItemClick with the row's getAdapterPosition(). The host must be an
 * InstaDownloaderFragment, or the cast throws.
 */
public final class CopiedPostsSeeAllClickListener implements View.OnClickListener {

    public final DownloaderAdapter.CopiedPostsHolder holder;
    public final DownloaderAdapter.DownloaderHost fragment;

    public CopiedPostsSeeAllClickListener(DownloaderAdapter.CopiedPostsHolder holder,
                                       DownloaderAdapter.DownloaderHost fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        int rowIndex = holder.getAdapterPosition();

        ((InstaDownloaderFragment) fragment).onItemClick(rowIndex);

    }
}
