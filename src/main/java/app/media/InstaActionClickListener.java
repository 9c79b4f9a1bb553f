package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

/**
 * The action button only clears the current post selection.
 */
public final class InstaActionClickListener implements View.OnClickListener {
    public final InstaAllPostsFragment fragment;

    @Override
    public final void onClick(View view) {
        InstaAllPostsFragment fragment = this.fragment;

        fragment.clearSelection();
    }

    public InstaActionClickListener(InstaAllPostsFragment fragment) {
        this.fragment = fragment;
    }
}
