package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Long press on a post thumbnail. It passes the post's getAdapterPosition() value and the enclosing row's getAdapterPosition() value
 * to onIconLongClick.
 */
public final class CopiedPostLongClickListener implements View.OnLongClickListener {

    public final PostAdapter.PostViewHolder holder;
    public final PostAdapter.PostActionListener fragment;

    public CopiedPostLongClickListener(PostAdapter.PostViewHolder holder,
                                           PostAdapter.PostActionListener fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {

        // Get the position of the post
        int index = holder.getAdapterPosition();

        // The listener is the enclosing downloader row
        DownloaderAdapter.CopiedPostsHolder parentHolder =
                (DownloaderAdapter.CopiedPostsHolder) fragment;
        // fragment must be a CopiedPostsHolder whose host is an InstaDownloaderFragment, or a
        // cast throws.
        DownloaderAdapter.DownloaderHost host = parentHolder.listener;
        int parentIndex = parentHolder.getAdapterPosition();

        ((InstaDownloaderFragment) host).onIconLongClick(index, parentIndex);
        // The long press is always consumed, so it is not also treated as a click.
        return true;
    }
}
