package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * A see-all click goes to the same onItemClick as the copied posts' see-all, with the section's getAdapterPosition().
 * The host must be an InstaDownloaderFragment.
 */
public final class MediaSectionSeeAllClickListener implements View.OnClickListener {

    public final DownloaderAdapter.MediaSectionHolder holder;
    public final DownloaderAdapter.DownloaderHost fragment;

    public MediaSectionSeeAllClickListener(DownloaderAdapter.MediaSectionHolder holder,
                                         DownloaderAdapter.DownloaderHost fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        int sectionIndex = holder.getAdapterPosition();

        ((InstaDownloaderFragment) fragment).onItemClick(sectionIndex);

    }
}
