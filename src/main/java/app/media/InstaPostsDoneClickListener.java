/*
 * Ends post selection through the fragment's clearSelection, deleting and downloading nothing.
 */
package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

/**
 * The done button only clears the current post selection.
 */
public final class InstaPostsDoneClickListener implements View.OnClickListener {
    public final InstaAllPostsFragment fragment;

    @Override
    public final void onClick(View view) {

        fragment.clearSelection();
    }

    public InstaPostsDoneClickListener(InstaAllPostsFragment fragment) {
        this.fragment = fragment;
    }
}
