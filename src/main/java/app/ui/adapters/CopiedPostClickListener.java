package app.ui.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Click on a post thumbnail inside a downloader row. It reports the post's getAdapterPosition() value, the
 * enclosing row's getAdapterPosition() value and the thumbnail view.
 */
public final class CopiedPostClickListener implements View.OnClickListener {

    public final PostAdapter.PostViewHolder holder;
    public final PostAdapter.PostActionListener fragment;

    public CopiedPostClickListener(PostAdapter.PostViewHolder holder,
                                         PostAdapter.PostActionListener fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // Get the position of the post and its thumbnail
        int index = holder.getAdapterPosition();
        AppCompatImageView iconView = holder.thumbnail;

        // The listener is the enclosing downloader row
        DownloaderAdapter.CopiedPostsHolder parentHolder =
                (DownloaderAdapter.CopiedPostsHolder) fragment;
        // fragment must be a CopiedPostsHolder whose host is an InstaDownloaderFragment, or a
        // cast throws.
        DownloaderAdapter.DownloaderHost host = parentHolder.listener;
        int parentIndex = parentHolder.getAdapterPosition();

        ((InstaDownloaderFragment) host).onIconClick(index, parentIndex, iconView);
    }
}
