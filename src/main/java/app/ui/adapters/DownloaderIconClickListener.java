package app.ui.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Click on a post thumbnail inside a downloader row. It reports the post's getAdapterPosition() value, the
 * enclosing row's getAdapterPosition() value and the thumbnail view.
 */
public final class DownloaderIconClickListener implements View.OnClickListener {

    public final PostAdapter.PostViewHolder holder;
    public final PostAdapter.PostActionListener fragment;

    public DownloaderIconClickListener(PostAdapter.PostViewHolder holder,
                                         PostAdapter.PostActionListener fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PostAdapter.PostViewHolder viewHolder = this.holder;
        PostAdapter.PostActionListener fragment = this.fragment;

        // Get the position of the post and its thumbnail
        int index = viewHolder.getAdapterPosition();
        AppCompatImageView iconView = viewHolder.thumbnail;

        // The listener is the enclosing downloader row
        DownloaderAdapter.DownloaderViewHolder parentHolder =
                (DownloaderAdapter.DownloaderViewHolder) fragment;
        // fragment must be a DownloaderViewHolder whose host is an InstaDownloaderFragment, or a
        // cast throws.
        DownloaderAdapter.DownloaderHost host = parentHolder.listener;
        int parentIndex = parentHolder.getAdapterPosition();

        ((InstaDownloaderFragment) host).onIconClick(index, parentIndex, iconView);
    }
}
