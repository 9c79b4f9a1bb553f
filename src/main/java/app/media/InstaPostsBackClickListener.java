/*
 * Forwards a click on the posts screen's back view to fragment.host.onCloseRequested. Unlike
 * InstaBackPressedCallback, it neither null-checks host nor clears a selection first.
 */
package app.media;

import android.view.View;

import messenger.social.productivity.notifire.toolkitFragment.InstaAllPostsFragment;

public final class InstaPostsBackClickListener implements View.OnClickListener {
    public final InstaAllPostsFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.host.onCloseRequested();
    }

    public InstaPostsBackClickListener(InstaAllPostsFragment fragment) {
        this.fragment = fragment;
    }
}
