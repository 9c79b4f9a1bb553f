package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Long press on a post thumbnail. It passes the post's getAdapterPosition() value and the enclosing row's getAdapterPosition() value
 * to onIconLongClick.
 */
public final class DownloaderIconLongClickListener implements View.OnLongClickListener {

    public final PostAdapter.PostViewHolder holder;
    public final PostAdapter.PostActionListener fragment;

    public DownloaderIconLongClickListener(PostAdapter.PostViewHolder holder,
                                           PostAdapter.PostActionListener fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        PostAdapter.PostViewHolder viewHolder = this.holder;
        PostAdapter.PostActionListener fragment = this.fragment;

        // Get the position of the post
        int index = viewHolder.getAdapterPosition();

        // The listener is the enclosing downloader row
        DownloaderAdapter.DownloaderViewHolder parentHolder =
                (DownloaderAdapter.DownloaderViewHolder) fragment;
        // fragment must be a DownloaderViewHolder whose host is an InstaDownloaderFragment, or a
        // cast throws.
        DownloaderAdapter.DownloaderHost host = parentHolder.listener;
        int parentIndex = parentHolder.getAdapterPosition();

        ((InstaDownloaderFragment) host).onIconLongClick(index, parentIndex);
        // The long press is always consumed, so it is not also treated as a click.
        return true;
    }
}
