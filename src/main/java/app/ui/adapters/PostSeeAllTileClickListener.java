package app.ui.adapters;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaDownloaderFragment;

/**
 * Sends a see-all tile tap to the host fragment with the parent row's adapter position; both casts
 * assume those concrete types.
 */
public final class PostSeeAllTileClickListener implements View.OnClickListener {

    public final PostAdapter.SeeAllViewHolder holder;

    @Override
    public final void onClick(View view) {
        DownloaderAdapter.CopiedPostsHolder parentHolder = (DownloaderAdapter.CopiedPostsHolder) this.holder.listener;
        ((InstaDownloaderFragment) parentHolder.listener).onPostClicked(parentHolder.getAdapterPosition());
    }

    public PostSeeAllTileClickListener(PostAdapter.SeeAllViewHolder holder) {
        this.holder = holder;
    }
}
